/*
 * Creates one OkHttpClient in a static field; it stays null until init runs, and a second init
 * replaces it.
 */
package core;

import okhttp3.OkHttpClient;

/**
 * Makes the HTTP client that the share-code lookup and the downloads share.
 */
public final class Initializer {

    public static OkHttpClient client;

    public static void init() {
        client = new OkHttpClient();
    }
}
