/*
 * Robolectric tests of app start. Play.start reaches the share-code screen with a server
 * configured, and SplashActivity holds until ConfigManager reports ready, measuring its wait from
 * its startTime field. The second test resets the shared ConfigManager singleton's ready flag, so
 * it first waits for any initialisation already under way to finish.
 */
package com.selromex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import core.ConfigManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesTheShareCodeScreen() {
        InputShareCodeActivity screen = Play.start();
        assertNotNull(screen.codeView);
        assertNotNull(ConfigManager.getInstance().server);
    }

    @Test
    public void splashWaitsForTheConfiguration() {
        // Waits out the start-up configuration, so it cannot overwrite the flag reset below.
        Play.waitUntil(() -> ConfigManager.getInstance().ready);
        ConfigManager.getInstance().ready = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds with the configuration not ready: the splash neither finishes nor starts
        // the next screen.
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Three seconds already spent here leave no delay once the configuration is ready.
        splash.startTime -= 3000;
        // Running init again sets ready; with the start time pushed back, the splash then finishes
        // and opens the share-code screen at once.
        ConfigManager.getInstance().init();
        Play.waitUntil(() -> ConfigManager.getInstance().ready);
        assertTrue(splash.isFinishing());
        assertEquals(InputShareCodeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
