/*
 * Reads the display width in pixels from the context's resources, which reflects the current
 * orientation.
 */
package util;

import android.content.Context;

public final class ScreenUtil {

    /**
     * The screen's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
