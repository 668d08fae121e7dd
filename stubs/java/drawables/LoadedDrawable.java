package drawables;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Stub: Glide 3's GlideDrawable, the drawable that a load delivers, under the name that AppCardPresenter
 * uses.
 */
public abstract class LoadedDrawable extends GlideDrawable {
}
