package imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.request.target.ImageViewTargetFactory;

/**
 * Stub: Glide 3 under the name that AppCardPresenter uses: its model loaders and its ImageView targets.
 */
public final class ImageLoader {

    public final ImageViewTargetFactory targetFactory = new ImageViewTargetFactory();

    /**
     * Glide's loader of the given resource type for a url, or null when Glide has none.
     */
    public static ModelLoader<String, ?> buildModelLoader(Class<?> resourceClass, Context context) {
        return Glide.buildModelLoader(String.class, resourceClass, context);
    }
}
