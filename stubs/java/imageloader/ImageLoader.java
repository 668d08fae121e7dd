package imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTargetFactory;

import loaders.ModelLoader;

/**
 * Stub: Glide 3 under the name that AppCardPresenter uses: its model loaders and its ImageView targets.
 */
public final class ImageLoader {

    public final ImageViewTargetFactory targetFactory = new ImageViewTargetFactory();

    /**
     * Glide's loader of the given resource type for a url, or null when Glide has none.
     */
    public static ModelLoader buildModelLoader(Class<?> resourceClass, Context context) {
        com.bumptech.glide.load.model.ModelLoader<String, ?> loader = Glide.buildModelLoader(String.class, resourceClass, context);
        return loader == null ? null : new ModelLoader(loader);
    }
}
