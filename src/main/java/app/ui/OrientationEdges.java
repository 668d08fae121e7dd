/*
 * Declares three edge measures along one layout axis, so that code can compare a child's decorated
 * edges with the end of the parent's padded area.
 */
package app.ui;

import android.view.View;

/**
 * Edges along one axis of a list's layout: a child's end and start with its margins, and the end of the
 * room inside the parent's padding, as RecyclerView's OrientationHelper names them.
 */
public interface OrientationEdges {

    int getDecoratedEnd(View view);

    int getDecoratedStart(View view);

    int getEndAfterPadding();
}
