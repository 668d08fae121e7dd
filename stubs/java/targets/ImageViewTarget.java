package targets;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Stub: Glide 3's ImageView targets by kind, under the name that AppCardPresenter uses: 0 shows a loaded
 * bitmap as a Bitmap, 1 shows the loaded drawable.
 */
public final class ImageViewTarget extends com.bumptech.glide.request.target.ImageViewTarget<GlideDrawable> implements Target {

    public final int kind;

    public ImageViewTarget(ImageView view, int kind) {
        super(view);
        this.kind = kind;
    }

    @Override
    protected void setResource(GlideDrawable resource) {
        if (kind == 0 && resource instanceof GlideBitmapDrawable) {
            view.setImageBitmap(((GlideBitmapDrawable) resource).getBitmap());
        } else {
            view.setImageDrawable(resource);
        }
    }
}
