/*
 * One stateless static helper that turns on outline clipping for any view passed in.
 */
package viewcompat;

import android.view.View;

public final class ViewCompatHelper {

    /**
     * Clips the view's drawing to its outline.
     */
    public static void enableOutlineClipping(View view) {
        view.setClipToOutline(true);
    }
}
