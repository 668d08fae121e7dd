package androidx.activity;

import android.content.Intent;

import com.selromex.app.InputShareCodeActivity;
import com.selromex.app.SplashActivity;

/**
 * The splash screen's jump (kind 2, the only kind): opens the share-code screen and finishes the splash.
 */
public final class b_2 implements Runnable {

    public final SplashActivity splash;

    public b_2(int kind, SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.startActivity(new Intent(splash, InputShareCodeActivity.class));
        splash.finish();
    }
}
