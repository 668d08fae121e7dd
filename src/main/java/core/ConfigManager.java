/*
 * Loads the app's settings once, on a background thread, then hands the result to the main thread.
 * That handoff stores the address, sets ready and runs the waiting splash callback. Callers check
 * ready, or set splashCallback, before reading server.
 */
package core;

import base.BaseApplication;

import handler.MainHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings: the share-code server's address, read from assets/config.properties, where the
 * JVM property of the same name (server) overrides it.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * True once the settings are loaded; read and written on the main thread.
     */
    public boolean ready;
    /**
     * Run once on the main thread when the settings are loaded; the splash screen sets it while it waits.
     */
    public Runnable splashCallback;
    public String server;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the settings off the main thread, then sets ready and runs the splash callback on it.
     */
    public void init() {
        // Cleared first, so anything checking ready waits for this load even after an earlier one.
        ready = false;
        new Thread(() -> {
            Properties settings = new Properties();
            // Reading the assets needs BaseApplication.sContext to be set before init runs.
            try (InputStream in = BaseApplication.sContext.getAssets().open("config.properties")) {
                settings.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("The settings cannot be read", e);
            }
            // The JVM property wins; the host sets it to the stub server's base. If neither source
            // has the key, server ends up null.
            String address = System.getProperty("server", settings.getProperty("server"));
            // Fields are written on the main thread, the same thread that reads them.
            MainHandler.handler.post(() -> {
                server = address;
                ready = true;
                Runnable callback = splashCallback;
                // Cleared before running, so the callback runs once and a later init does not
                // repeat it.
                splashCallback = null;
                if (callback != null) {
                    callback.run();
                }
            });
        }).start();
    }
}
