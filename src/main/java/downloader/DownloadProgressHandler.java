/*
 * Maps a download step that opens the request and shares the progress object with the card's
 * subscriber.
 */
package downloader;

import app.download.DownloadSubscriber;

import io.reactivex.functions.Function;

/**
 * Opens the download's request, and hands its progress to the card's subscriber from now on, so that
 * the subscriber knows the file even before its first bytes.
 */
public final class DownloadProgressHandler implements Function<DownloadProgress, DownloadProgress> {

    public final DownloadManager manager;
    public final DownloadSubscriber subscriber;

    public DownloadProgressHandler(DownloadManager manager, DownloadSubscriber subscriber) {
        this.manager = manager;
        this.subscriber = subscriber;
    }

    @Override
    public DownloadProgress apply(DownloadProgress progress) {
        // This must come before the saving stage, which takes this call from DownloadCalls.
        manager.open(progress);
        // The subscriber keeps the very object that the saving stage counts into.
        subscriber.progress = progress;
        return progress;
    }
}
