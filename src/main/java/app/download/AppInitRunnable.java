/*
 * Runnable that calls initUM on the App it was built with, on whatever thread runs it.
 */
package app.download;

import com.selromex.app.App;

public final class AppInitRunnable implements Runnable {

    public final App app;

    public AppInitRunnable(App app) {
        this.app = app;
    }

    @Override
    public final void run() {
        app.initUM();
    }
}
