/*
 * Starts AutoSize for the app with a 960 by 540 design size, so layouts scale to the screen.
 */
package sdk;

import com.selromex.app.App;

import me.jessyan.autosize.AutoSize;

/**
 * Starts the screen adaptation for a TV design of 960 x 540 dp.
 */
public final class SdkInitializer {

    public static void init(App app) {
        AutoSize.start(app, 960, 540);
    }
}
