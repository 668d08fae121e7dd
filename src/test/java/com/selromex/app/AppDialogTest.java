/*
 * Robolectric tests of the share-code screen's results dialog, run against a local ShareCodeServer
 * that answers lookups and serves APKs. lookUp types a code key by key, waits for background work
 * and checks that the lookup finished. Each test then drives cards in the dialog and reads back
 * toasts, started activities and download state. The server and the slowRelease latch are static
 * and shared by all tests: the server starts once before them, with its base url published as the
 * server system property. The latch is one-shot, so once it is released every later /slow/
 * response arrives whole.
 */
package com.selromex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import calls.DownloadCalls;

import com.selromex.lib_base.model.ApkInfo;

import core.ConfigManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShareCodeServer;

@RunWith(RobolectricTestRunner.class)
public class AppDialogTest {

    /**
     * Shared by every test: started before the first and stopped after the last.
     */
    static ShareCodeServer server;
    /**
     * One count only: once released, by secondClickPausesTheDownload or stopServer, every later
     * /slow/ response is sent whole without waiting.
     */
    static final CountDownLatch slowRelease = new CountDownLatch(1);

    @BeforeClass
    public static void startServer() throws IOException {
        server = new ShareCodeServer();
        System.setProperty("server", server.base);
        // Sends the first half of an APK, then holds the rest back until the test lets it go.
        server.server.createContext("/slow/", exchange -> {
            // Read on each request from the build output; the file has to exist under
            // target/stub-apks before the tests run.
            byte[] apk = Files.readAllBytes(Paths.get("target/stub-apks/player.apk"));
            // Declares the full length but sends only half at first, so the client's progress
            // stops between 10% and 99%. A 1000-byte APK arrives as 500 bytes, then the other 500
            // after release.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk, 0, apk.length / 2);
                // Pushes the first half out before blocking, so the client sees progress while the
                // rest is held back.
                out.flush();
                // Blocks this server thread until the latch is released.
                slowRelease.await();
                out.write(apk, apk.length / 2, apk.length - apk.length / 2);
            } catch (InterruptedException | IOException e) {
                // A client that has dropped the connection, as a paused download does, makes the
                // second write fail; the exchange is closed and the error goes no further.
                exchange.close();
            }
        });
    }

    @AfterClass
    public static void stopServer() {
        // Released before stopping, so no handler thread stays blocked on the latch.
        slowRelease.countDown();
        server.stop();
    }

    /**
     * Starts the screen, types the code as key events, waits for the lookup and checks that it ran
     * to the end. The progress dialog must have been shown and hidden again, and the code field
     * cleared.
     */
    static InputShareCodeActivity lookUp(String code) {
        InputShareCodeActivity screen = Play.start();
        for (char digit : code.toCharArray()) {
            // Each digit maps to its key code by offset: '7' gives KEYCODE_0 + 7, which is
            // KEYCODE_7. Only the characters 0 to 9 map to digit keys.
            Play.key(screen, KeyEvent.KEYCODE_0 + digit - '0');
        }
        Play.waitForWork(screen);
        assertTrue(ShadowDialog.getShownDialogs().contains(screen.progressDialog));
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("", screen.codeView.getText().toString());
        return screen;
    }

    @Test
    public void completeCodeShowsItsAppsAsCards() {
        // 123456 is a code that the test server answers with two apps.
        InputShareCodeActivity screen = lookUp("123456");
        assertTrue(screen.exitDialog.isShowing());
        assertTrue(((TextView) screen.exitDialog.contentView.findViewById(R.id.title)).getText().toString().endsWith("123456"));
        assertEquals(2, screen.exitDialog.gridView.getAdapter().getItemCount());
        // Play.card counts from 1 while items counts from 0, so card 1 is items.get(0), the Player
        // app.
        View player = Play.card(screen, 1);
        View weather = Play.card(screen, 2);
        assertEquals("Player", ((TextView) player.findViewById(R.id.card_title)).getText().toString());
        // The shield is hidden on Player's card and shown on Weather's, and neither test app is
        // installed yet.
        assertEquals(View.GONE, player.findViewById(R.id.shield).getVisibility());
        assertEquals(View.VISIBLE, weather.findViewById(R.id.shield).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.installed).getVisibility());
        assertNotNull(((ImageView) player.findViewById(R.id.poster)).getDrawable());
        // Focus moves into the grid with the first card selected, without any key press.
        assertTrue(screen.exitDialog.gridView.hasFocus());
        assertTrue(player.isSelected());
    }

    @Test
    public void unknownCodeToastsTheServersMessage() {
        // A code the server has no apps for creates no dialog at all.
        InputShareCodeActivity screen = lookUp("999999");
        assertNull(screen.exitDialog);
        // The server's message is shown word for word.
        assertEquals("No apps are shared under code 999999", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLookupToastsTheError() throws IOException {
        InputShareCodeActivity screen = Play.start();
        // Port 0 picks a free port; closing the socket when the try ends leaves that port with
        // nothing listening, so the lookup's connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            // Set after the screen started; it still applies because ShareCodeWatcher builds a new
            // Retrofit on every lookup.
            ConfigManager.getInstance().server = "http://localhost:" + closed.getLocalPort() + "/";
        }
        // Five digits are set at once and the sixth is typed as a key, so only the last edit
        // reaches the length that starts a lookup.
        screen.codeView.setText("12345");
        Play.key(screen, KeyEvent.KEYCODE_6);
        Play.waitForWork(screen);
        assertNull(screen.exitDialog);
        // The code is cleared after a failed lookup too.
        assertEquals("", screen.codeView.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Failed to connect"));
    }

    @Test
    public void cardClickDownloadsTheApkAndAsksToInstallIt() throws IOException {
        InputShareCodeActivity screen = lookUp("123456");
        // Drops the activities started during lookUp, so the next one read below is the install
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Clicking Weather must start no activity; otherwise it, not the install intent, would be
        // the next started activity read below.
        Play.card(screen, 2).performClick();
        // Card 1 shows this item; its url is swapped under the card and restored later.
        ApkInfo player = (ApkInfo) screen.exitDialog.items.get(0);
        String url = player.geturl();
        // A url for an APK the server does not have, so this download fails.
        player.seturl(server.base + "apk/missing.apk");
        Play.card(screen, 1).performClick();
        Play.waitForWork(screen);
        // After the failure the item is not left marked as downloading, so the next click starts a
        // fresh download.
        assertFalse(player.isDownloading());
        player.seturl(url);
        // With the real url back, the same card now downloads the APK and asks to install it.
        Play.card(screen, 1).performClick();
        Play.waitForWork(screen);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content url from the app's file provider under its download root,
        // not a file path.
        assertEquals("content://com.selromex.app.fileprovider/download/player.apk", install.getData().toString());
        try (InputStream apk = screen.getContentResolver().openInputStream(install.getData())) {
            // The provider must serve the whole file: its size equals the source APK's.
            assertEquals(Files.size(Paths.get("target/stub-apks/player.apk")), apk.readAllBytes().length);
        }
        assertTrue(player.isFinish());
        // Exactly one activity was started, so no second install prompt follows.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void secondClickPausesTheDownload() {
        InputShareCodeActivity screen = lookUp("123456");
        ApkInfo player = (ApkInfo) screen.exitDialog.items.get(0);
        // Points Player at the /slow/ handler, which holds back half of the APK until the latch is
        // released.
        player.seturl(server.base + "slow/player.apk");
        View card = Play.card(screen, 1);
        TextView progress = card.findViewById(R.id.progress_text);
        card.performClick();
        // Progress text appears only once the first half has arrived.
        Play.waitUntil(() -> progress.getVisibility() == View.VISIBLE);
        // Two digits from 10 to 99 and a percent sign: partly done, neither 0% nor 100%.
        assertTrue(progress.getText().toString().matches("[1-9][0-9]%"));
        // A second click on a downloading card pauses it: the bar hides, no download call stays
        // registered and the item is no longer marked as downloading.
        card.performClick();
        assertEquals(View.GONE, card.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(DownloadCalls.getInstance().calls.isEmpty());
        assertFalse(player.isDownloading());
        Play.waitForWork(screen);
        // Cleared before the rest of the APK is let go, so any install started by the paused
        // download would show up in the final check.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Releases the shared latch for good; later /slow/ requests are no longer held.
        slowRelease.countDown();
        Play.waitForWork(screen);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void cardOfAnInstalledVersionLaunchesTheApp() {
        // Registers com.example.player, version 3, with a launcher activity in the shadow package
        // manager, so Player counts as installed on this device.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.player";
        installed.versionCode = 3;
        ComponentName main = new ComponentName("com.example.player", "com.example.player.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
        InputShareCodeActivity screen = lookUp("123456");
        View card = Play.card(screen, 1);
        // The card shows the installed mark once the package is present.
        assertEquals(View.VISIBLE, card.findViewById(R.id.installed).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Clicked twice: every click launches the installed app's main activity, and no download
        // call is made.
        for (int click = 0; click < 2; click++) {
            card.performClick();
            assertEquals(main, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        }
        assertTrue(DownloadCalls.getInstance().calls.isEmpty());
    }
}
