/*
 * Hands out a new RequestManager on every get, where Glide reuses one per context.
 */
package retrieval;

import android.content.Context;

import imageloader.RequestManager;

/**
 * Stub: Glide 3's request manager retriever under the name that AppCardPresenter uses.
 */
public final class RequestManagerProvider {

    public static final RequestManagerProvider instance = new RequestManagerProvider();

    public RequestManager get(Context context) {
        return new RequestManager(context);
    }
}
