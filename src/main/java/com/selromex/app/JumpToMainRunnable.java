/*
 * A Runnable that starts the share-code screen from the splash and then closes the splash.
 */
package com.selromex.app;

import android.content.Intent;

/**
 * The splash screen's jump: opens the share-code screen and finishes the splash.
 */
public final class JumpToMainRunnable implements Runnable {

    public final SplashActivity splash;

    public JumpToMainRunnable(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.startActivity(new Intent(splash, InputShareCodeActivity.class));
        // Finishing after the start removes the splash from the back stack, so back on the
        // share-code screen does not return to it.
        splash.finish();
    }
}
