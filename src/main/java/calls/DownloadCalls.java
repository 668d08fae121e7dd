/*
 * A single shared map from download url to its okhttp Call. DownloadManager adds and removes
 * entries, and DownloadStage checks whether a url is present.
 */
package calls;

import java.util.HashMap;

import okhttp3.Call;

/**
 * The running downloads' calls by url; a pause cancels and removes one.
 */
public final class DownloadCalls {

    private static final DownloadCalls INSTANCE = new DownloadCalls();

    public final HashMap<String, Call> calls = new HashMap<>();

    public static DownloadCalls getInstance() {
        return INSTANCE;
    }
}
