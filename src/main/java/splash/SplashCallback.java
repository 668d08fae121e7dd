/*
 * A Runnable that tells the given splash to go on to the main screen.
 */
package splash;

import com.selromex.app.SplashActivity;

/**
 * Run by ConfigManager once the settings are ready: the waiting splash screen goes on to the main screen.
 */
public final class SplashCallback implements Runnable {

    /**
     * The splash to move on, held by this callback until the settings are ready.
     */
    public final SplashActivity splash;

    public SplashCallback(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.jumpToMain();
    }
}
