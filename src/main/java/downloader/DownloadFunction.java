/*
 * Maps both a url and a progress to a fresh DownloadProgress.
 */
package downloader;

import io.reactivex.functions.Function;

/**
 * Makes the DownloadProgress that goes down the chain: a new one for a url, and a copy of a progress for
 * the main thread, as the io thread goes on counting in the original.
 */
public final class DownloadFunction implements Function<Object, DownloadProgress> {

    @Override
    public DownloadProgress apply(Object value) {
        if (value instanceof String) {
            return new DownloadProgress((String) value);
        }
        DownloadProgress progress = (DownloadProgress) value;
        // A copy is needed because the io thread keeps adding to the original's current; the copy
        // holds the counts as they were at this moment.
        DownloadProgress copy = new DownloadProgress(progress.url);
        copy.current = progress.current;
        copy.total = progress.total;
        return copy;
    }
}
