/*
 * Writes debug lines under the tag Download, only while ConfigFlags.enabled is true.
 */
package logging;

import android.util.Log;

import app.download.ConfigFlags;

public final class Logger {

    public static void log(String message) {
        if (ConfigFlags.enabled) {
            Log.d("Download", message);
        }
    }
}
