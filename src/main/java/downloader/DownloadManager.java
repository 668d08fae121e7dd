/*
 * Downloads APKs. open makes a Call for a progress's url and stores it in DownloadCalls. save
 * later finds that call by url, runs it on the calling thread and writes the body to the download
 * folder. It emits the same progress object as bytes arrive.
 */
package downloader;

import base.BaseApplication;

import calls.DownloadCalls;

import core.Initializer;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads APKs from the server into the download folder.
 */
public final class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * The folder that the APKs are saved in; the FileProvider's file_paths covers it.
     */
    public static File getDownloadDir() {
        // The app's own folder on external storage, with a download subfolder.
        return new File(BaseApplication.sContext.getExternalFilesDir(null), "download");
    }

    /**
     * Opens the request for the progress's url and keeps its call in DownloadCalls, where a pause finds it.
     */
    public void open(DownloadProgress progress) {
        // newCall only prepares the request; nothing is sent until save executes it.
        Call call = Initializer.client.newCall(new Request.Builder().url(progress.url).build());
        // A second open for the same url replaces the earlier call in the map.
        DownloadCalls.getInstance().calls.put(progress.url, call);
    }

    /**
     * Runs the progress's call and saves the answer in the download folder under the progress's file
     * name, emitting the progress after each block, then completes; the call leaves DownloadCalls either way.
     */
    public void save(DownloadProgress progress, ObservableEmitter<DownloadProgress> emitter) throws IOException {
        // open must have run for this url first, since save takes the call from the map.
        Call call = DownloadCalls.getInstance().calls.get(progress.url);
        // execute blocks this thread; try-with-resources closes the response, and with it the
        // body, on every path.
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx answer ends the download with an error, and no file is written.
                throw new IOException("HTTP " + response.code() + " for " + progress.url);
            }
            ResponseBody body = response.body();
            // okhttp reports -1 when the length is unknown, so total is then -1.
            progress.total = body.contentLength();
            try (InputStream in = body.byteStream();
                 OutputStream out = new FileOutputStream(new File(getDownloadDir(), progress.fileName))) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    // With 8192-byte blocks, a 20000-byte file emits at 8192, 16384 and 20000.
                    progress.current += read;
                    emitter.onNext(progress);
                }
            }
            // onComplete is sent only after the output stream has closed normally.
            emitter.onComplete();
        } finally {
            // The two-argument remove drops the entry only while it still maps to this call, so a
            // newer call stored for the same url stays.
            DownloadCalls.getInstance().calls.remove(progress.url, call);
        }
    }
}
