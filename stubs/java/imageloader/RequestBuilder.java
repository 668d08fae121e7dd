package imageloader;

import android.content.Context;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.request.target.Target;

/**
 * Stub: an image request under the name that AppCardPresenter uses, handed on to Glide 3 by into().
 * Glide finds the model loaders again for the url itself.
 */
public final class RequestBuilder {

    public Object model;
    public boolean modelSet;
    public int placeholderId;
    public int errorId;
    public boolean transformationSet;
    private final Context context;
    private final com.bumptech.glide.RequestManager requests;
    private BitmapTransformation transformation;

    /**
     * The loaders, image loader and lifecycle are ignored here; Glide 3's builder keeps and uses
     * them.
     */
    public RequestBuilder(ModelLoader streamLoader, ModelLoader fileDescriptorLoader, Context context,
                          ImageLoader imageLoader, com.bumptech.glide.RequestManager requestTracker, Lifecycle lifecycle) {
        this.context = context;
        this.requests = requestTracker;
    }

    public RequestBuilder transform(BitmapTransformation transformation) {
        this.transformation = transformation;
        transformationSet = true;
        return this;
    }

    public RequestBuilder centerCrop() {
        return transform(new CenterCrop(context));
    }

    public RequestBuilder fitCenter() {
        return transform(new FitCenter(context));
    }

    public void into(Target<GlideDrawable> target) {
        // modelSet is not checked: an unset model loads null, where Glide 3's into() throws.
        DrawableRequestBuilder<String> request = requests.load((String) model).placeholder(placeholderId).error(errorId);
        if (transformation != null) {
            request = request.transform(transformation);
        }
        request.into(target);
    }
}
