/*
 * Holds one object per download stage, chosen by kind. Kind 0 turns a url already in DownloadCalls
 * into an empty stream. Any other kind, used as a Function, creates an Observable that runs
 * DownloadManager.save when subscribed. As a Predicate, any kind tests whether the url still has a
 * call.
 */
package downloader;

import calls.DownloadCalls;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * The download's stages by kind: 0 skips a url that is already downloading; 1 lets a download on only
 * while its call is still there (a pause removes it); 2 saves the file, emitting the progress as bytes
 * arrive.
 */
public final class DownloadStage implements Function<DownloadProgress, Observable<DownloadProgress>>, Predicate<DownloadProgress> {

    public final DownloadManager manager;
    public final int kind;

    public DownloadStage(DownloadManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public Observable<DownloadProgress> apply(DownloadProgress progress) {
        if (kind == 0) {
            // A url already present yields nothing, so a second request for a running download
            // does not start another.
            return test(progress) ? Observable.empty() : Observable.just(progress);
        }
        // Nothing is read or saved until the Observable is subscribed; save's exceptions go to the
        // emitter as errors.
        return Observable.create(emitter -> manager.save(progress, emitter));
    }

    @Override
    public boolean test(DownloadProgress progress) {
        // The Predicate is true only while the url's call is in the map, which a pause removes.
        return DownloadCalls.getInstance().calls.containsKey(progress.url);
    }
}
