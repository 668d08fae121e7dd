package targets;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Stub: Glide 3's Target of a loaded drawable under the name that AppCardPresenter uses.
 */
public interface Target extends com.bumptech.glide.request.target.Target<GlideDrawable> {
}
