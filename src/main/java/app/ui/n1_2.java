package app.ui;

import android.view.View;

/**
 * Edges along one axis of a list's layout: a child's end (b) and start (c) with its margins, and the end
 * of the room inside the parent's padding (d).
 */
public interface n1_2 {

    int b(View view);

    int c(View view);

    int d();
}
