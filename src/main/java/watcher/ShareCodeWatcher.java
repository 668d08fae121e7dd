/*
 * Starts the share-code lookup from text changes in the code field. afterTextChanged compares the
 * text's length with the number that a ValueProvider of kind 4 reads from the screen's code view.
 * It then shows the screen's progress dialog and fires a Retrofit request built from
 * ConfigManager's server and Initializer's HTTP client. The reply Observable is subscribed with a
 * ShareCodeCallback that is handed this watcher.
 */
package watcher;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.ShareCodeCallback;

import com.selromex.app.InputShareCodeActivity;
import com.selromex.lib_base.widget.CodeEditText;

import core.ConfigManager;
import core.Initializer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import support.ValueProvider;

/**
 * Watches the share-code screen's code (kind 1, the only kind): once every cell is filled it shows the
 * progress dialog and asks the server, off the main thread, for the apps behind the code; the answer goes
 * to ShareCodeCallback kind 0 on the main thread.
 */
public final class ShareCodeWatcher implements TextWatcher {

    /**
     * Public; the callback subscribed below is handed this watcher rather than the screen.
     */
    public final InputShareCodeActivity activity;

    /**
     * The kind argument is ignored, so every instance behaves the same.
     */
    public ShareCodeWatcher(InputShareCodeActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shorter text returns without a request, and any edit that leaves the text at or past the
        // limit starts a new lookup. With a limit of 6, typing the sixth digit of 123456 sends one
        // request, and the five earlier edits send none.
        if (s.length() < (Integer) new ValueProvider(4, (CodeEditText) activity.codeView).get()) {
            return;
        }
        // Shown on the thread that changed the text, before the request is built; nothing here
        // hides it again.
        activity.progressDialog.show();
        // A new Retrofit instance on every lookup reads ConfigManager's server each time, so a
        // server address changed after the screen started applies to the next lookup. subscribeOn
        // puts the HTTP call on the IO scheduler, and observeOn brings the result back to the main
        // thread for the callback.
        new Retrofit.Builder()
                .baseUrl(ConfigManager.getInstance().server)
                .client(Initializer.client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ShareCodeApi.class)
                .lookup(s.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareCodeCallback(0, this));
    }
}
