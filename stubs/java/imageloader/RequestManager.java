package imageloader;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import holders.ValueHolder;

import java.util.Collections;

/**
 * Stub: the image request manager under the name that AppCardPresenter uses. Its requests run in a Glide 3
 * RequestManager of the application, made directly: Glide.with() cannot be compiled against without the
 * support library, which is not served.
 */
public final class RequestManager {

    /**
     * The application context.
     */
    public final Context context;
    public final ValueHolder optionsHolder = new ValueHolder(this);
    public final ImageLoader imageLoader = new ImageLoader();
    /**
     * Always started, as Glide's own lifecycle of the application.
     */
    public final Lifecycle lifecycle = LifecycleListener::onStart;
    /**
     * Glide's manager, which runs and tracks the requests.
     */
    public final com.bumptech.glide.RequestManager requestTracker;

    public RequestManager(Context context) {
        this.context = context.getApplicationContext();
        // A new Glide manager per instance, where Glide.with() on the application gives one shared
        // manager.
        requestTracker = new com.bumptech.glide.RequestManager(this.context, lifecycle, Collections::emptySet);
    }
}
