/*
 * Drives the real app in Robolectric as a scripted player, so its screens can be checked without a
 * device. The stub server starts once per class, and its address goes into the server property,
 * which ConfigManager reads. start walks the launch path: wait for the settings, run the splash
 * until it finishes, then build the share-code screen from the intent the splash started. play
 * feeds each key token to that screen and calls show after every step, which prints the code
 * field, new toasts, the dialog's cards and any activities started. save then draws the window,
 * and any open dialog, into a PNG.
 */
package com.selromex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import calls.DownloadCalls;

import core.ConfigManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShareCodeServer;

/**
 * The app's host here. Robolectric runs the app from its launcher (App, SplashActivity, then
 * InputShareCodeActivity) against the stub server, plays the keys of -Dkeys and prints what the screen
 * shows after each; at the end it saves the screen as target/screen.png. Keys: 0-9, C and B tap the
 * on-screen keys, K0-K9 and BACK are hardware keys, CARDn clicks the n-th card of the app dialog, WAIT
 * lets lookups and downloads finish.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

    /**
     * Shared by every test of the class, from startServer until stopServer.
     */
    static ShareCodeServer server;
    /**
     * The last toast already printed; show compares by identity, so each toast prints only once.
     */
    private Object lastToast;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new ShareCodeServer();
        // This must be set before the app loads its settings, because ConfigManager prefers this
        // JVM property over the value in assets.
        System.setProperty("server", server.base);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Starts the app from its launcher and returns the share-code screen it opens.
     */
    public static InputShareCodeActivity start() {
        // A TV has no touch screen.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The splash waits for ready, so settings must finish loading off the main thread and post
        // back before the launch goes on.
        waitUntil(() -> ConfigManager.getInstance().ready);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash finishes only after jumping to the share-code screen, so this returns once
        // that intent exists, or after the wait's rounds run out.
        waitUntil(splash::isFinishing);
        // The intent the splash just started, used so the share-code screen gets the same extras
        // and component.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InputShareCodeActivity screen = Robolectric.buildActivity(InputShareCodeActivity.class, next).setup().get();
        // onCreate focuses key 1, which a TV allows; Robolectric's framework resources put views that are
        // not attached yet in touch mode, so the host repeats that request once the window is attached.
        screen.key1.requestFocus();
        return screen;
    }

    /**
     * Runs the main thread's work and lets the background threads run, until done holds (10 s at most).
     */
    public static void waitUntil(BooleanSupplier done) {
        // done is checked before each round, so a condition already true costs nothing; after 200
        // rounds the method returns quietly, with no error. Each round moves the main clock 100 ms
        // and sleeps 20 ms of real time so that background threads can post back.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Waits until the lookup's progress dialog is gone and no download runs, then a little longer.
     */
    public static void waitForWork(InputShareCodeActivity screen) {
        waitUntil(() -> !screen.progressDialog.isShowing() && DownloadCalls.getInstance().calls.isEmpty());
        // A one-element array, because the lambda may only capture an effectively final variable.
        int[] rounds = {0};
        // The checks see 0 to 4 as false and 5 as true, so exactly five more rounds run, that is
        // 500 ms of main-thread time, for work that the last download or lookup posted.
        waitUntil(() -> rounds[0]++ == 5);
    }

    /**
     * The n-th card (from 1) of the app dialog's grid.
     */
    public static View card(InputShareCodeActivity screen, int n) {
        RecyclerView grid = screen.exitDialog.gridView;
        // Cards count from 1 but adapter positions from 0, so CARD1 reads position 0.
        return grid.findViewHolderForAdapterPosition(n - 1).itemView;
    }

    public static void key(InputShareCodeActivity screen, int keyCode) {
        // A down and an up event together make one full press, as a remote sends it.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Runs whatever the key handling posted before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void play() throws IOException {
        InputShareCodeActivity screen = start();
        show(screen, "start");
        // Trimming and splitting on whitespace turn "1 2 WAIT" into three tokens. A missing
        // property gives one empty token, which the next check skips.
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (key.isEmpty()) {
                continue;
            } else if (key.equals("WAIT")) {
                waitForWork(screen);
            } else if (key.equals("BACK")) {
                key(screen, KeyEvent.KEYCODE_BACK);
            } else if (key.startsWith("CARD")) {
                // "CARD3" becomes the number 3 and so the third card.
                card(screen, Integer.parseInt(key.substring(4))).performClick();
            } else if (key.matches("K[0-9]")) {
                // The digit key codes are consecutive, so "K7" gives KEYCODE_0 + 7, which is
                // KEYCODE_7.
                key(screen, KeyEvent.KEYCODE_0 + key.charAt(1) - '0');
            } else {
                // Any other token names a view id "key" + token, so "C" looks up keyC and "5"
                // looks up key5.
                int id = screen.getResources().getIdentifier("key" + key, "id", screen.getPackageName());
                screen.findViewById(id).performClick();
            }
            // Lets the work posted by the click run before the state is printed.
            shadowOf(Looper.getMainLooper()).idle();
            show(screen, key);
        }
        save(screen);
    }

    private void show(InputShareCodeActivity screen, String key) {
        System.out.println("> " + key);
        System.out.println("  screen: " + (screen.isFinishing() ? "closed" : "InputShareCodeActivity")
                + ", code: \"" + screen.codeView.getText() + "\"");
        // A toast is printed only when Robolectric's latest toast is a different object from the
        // one printed before.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (screen.exitDialog != null && screen.exitDialog.isShowing()) {
            System.out.println("  dialog: " + ((TextView) screen.exitDialog.contentView.findViewById(R.id.title)).getText());
            // Walks every item of the dialog, reading each card's title and flags from its
            // laid-out view.
            for (int n = 1; n <= screen.exitDialog.items.size(); n++) {
                View card = card(screen, n);
                System.out.println("    card " + n + ": " + ((TextView) card.findViewById(R.id.card_title)).getText()
                        + (card.findViewById(R.id.shield).getVisibility() == View.VISIBLE ? " [shield]" : "")
                        + (card.findViewById(R.id.installed).getVisibility() == View.VISIBLE ? " [installed]" : "")
                        + (card.findViewById(R.id.progress_text).getVisibility() == View.VISIBLE
                        ? " " + ((TextView) card.findViewById(R.id.progress_text)).getText() : "")
                        + (card.isSelected() ? " (selected)" : ""));
            }
        }
        // Takes every started intent off the queue, so each one is printed once.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("  started: action=" + started.getAction() + " data=" + started.getData()
                    + " type=" + started.getType() + " component=" + started.getComponent());
        }
    }

    private static void save(InputShareCodeActivity screen) throws IOException {
        View decor = screen.getWindow().getDecorView();
        // The bitmap matches the window's decor size, so it must be made after layout.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Dialogs draw in a window of their own, so the latest one is drawn by hand over the
        // activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first drawing starts the icons' cross-fades; the second, half a second later, is saved.
        for (int drawing = 0; drawing < 2; drawing++) {
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            if (dialog != null && dialog.isShowing()) {
                // Dims the activity under the dialog with a translucent black.
                canvas.drawARGB(150, 0, 0, 0);
                dialog.getWindow().getDecorView().draw(canvas);
            }
            // Advances the main clock so the image cross-fades reach their end before the second
            // drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // The path is relative to the working directory, so the file lands in the build's target
        // folder.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/screen.png");
    }
}
