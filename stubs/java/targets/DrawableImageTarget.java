package targets;

import android.widget.ImageView;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Stub: Glide 3's GlideDrawableImageViewTarget under the name that AppCardPresenter uses.
 */
public final class DrawableImageTarget extends GlideDrawableImageViewTarget implements Target {

    public DrawableImageTarget(ImageView view) {
        super(view);
    }
}
