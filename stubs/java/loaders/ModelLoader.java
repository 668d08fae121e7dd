package loaders;

/**
 * Stub: a Glide 3 model loader of urls under the name that AppCardPresenter uses.
 */
public final class ModelLoader {

    public final com.bumptech.glide.load.model.ModelLoader<String, ?> loader;

    public ModelLoader(com.bumptech.glide.load.model.ModelLoader<String, ?> loader) {
        this.loader = loader;
    }
}
