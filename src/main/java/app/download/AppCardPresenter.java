/*
 * Leanback presenter that inflates one app card per ApkInfo and binds its title, a rounded icon
 * loaded through the image-loader request chain, a shield badge and an installed badge. Binding
 * also hides the progress views, which DownloadSubscriber shows and updates later.
 * onCreateViewHolder must run before any bind, because it stores the parent Context that
 * onBindViewHolder and DownloadClickListener both read. The card's views live in
 * DownloadViewHolder. cancelAnimations is a separate recursive helper that stops view animations.
 */
package app.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.selromex.app.R;
import com.selromex.lib_base.model.ApkInfo;

import holders.ValueHolder;

import imageloader.ImageLoader;
import imageloader.RequestBuilder;
import imageloader.RequestManager;

import java.io.InputStream;

import retrieval.RequestManagerProvider;

import transforms.RoundedCornersTransform;

import util.PackageUtils;

public final class AppCardPresenter extends Presenter {

  public final int iconSize;
  /**
   * Null until the first onCreateViewHolder call, and then replaced on every later one;
   * DownloadClickListener reads it through its presenter reference.
   */
  public Context context;

  public AppCardPresenter(int iconSize) {
    this.iconSize = iconSize;
  }

  @Override
  public final ViewHolder onCreateViewHolder(ViewGroup parent) {
    this.context = parent.getContext();
    // The row is not attached here because the leanback adapter attaches it; iconSize goes to the
    // holder to size the icon container.
    return new DownloadViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_app_card, parent, false), this.iconSize);
  }

  @Override
  public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
    // Items that are not ApkInfo are ignored, so the recycled view keeps whatever it showed
    // before.
    if (item instanceof ApkInfo) {
      ApkInfo app = (ApkInfo) item;
      DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
      // Holders are recycled and DownloadSubscriber may have shown these views for another item,
      // so each bind starts with them hidden.
      holder.progressBar.setVisibility(View.GONE);
      holder.progressText.setVisibility(View.GONE);
      String title = app.getAppName();
      holder.titleView.setText(title);
      String posterUrl = app.getIconUrl();
      // Uses the same dimension as the outline radius in DownloadViewHolder, so the transformed
      // image and the clipped container have matching corners.
      int radius = (int)this.context.getResources().getDimension(R.dimen.radiu);
      Class<InputStream> resourceClass = InputStream.class;
      ImageView view = holder.poster;
      Context context = view.getContext();
      RequestManager glideRequest = RequestManagerProvider.instance.get(context);
      Context appContext = glideRequest.context;
      ModelLoader imageLoader = ImageLoader.buildModelLoader(resourceClass, appContext);
      ModelLoader thumbModelLoader = ImageLoader.buildModelLoader(ParcelFileDescriptor.class, appContext);
      // Loaders are built for both InputStream and ParcelFileDescriptor resources, and the request
      // fails only when neither one exists.
      if (imageLoader == null && thumbModelLoader == null) {
        throw new IllegalArgumentException("Unknown type " + String.class + ". You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class");
      } else {
        ValueHolder glide = glideRequest.optionsHolder;
        ImageLoader builder;
        // The builder takes the RequestManager's context, loader, request tracker and lifecycle,
        // which ties this load to that manager.
        RequestBuilder request = new RequestBuilder(imageLoader, thumbModelLoader, glideRequest.context, builder = glideRequest.imageLoader, glideRequest.requestTracker, glideRequest.lifecycle);
        ((RequestManager) glide.value).getClass();
        request.model = posterUrl;
        request.modelSet = true;
        request.transform(new RoundedCornersTransform(view.getContext(), radius));
        request.placeholderId = 2131558403;
        request.errorId = 2131558403;
        // The calls below must run on the main thread, and the assertion throws otherwise.
        Util.assertMainThread();
        // The ImageView's scale type adds a crop only while transformationSet is still false:
        // CENTER_CROP picks centerCrop, the three FIT_ types pick fitCenter, and every other type
        // adds nothing.
        if (!request.transformationSet && view.getScaleType() != null) {
          switch(view.getScaleType()) {
            case CENTER_CROP:
              request.centerCrop();
              break;
            case FIT_END:
            case FIT_CENTER:
            case FIT_START:
              request.fitCenter();
              break;
            default:
              break;
          }
        }

        builder.targetFactory.getClass();
        Target target;
        if (GlideDrawable.class.isAssignableFrom(GlideDrawable.class)) {
          target = new GlideDrawableImageViewTarget(view);
        } else if (Bitmap.class.equals(GlideDrawable.class)) {
          target = new BitmapImageViewTarget(view);
        } else {
          if (!Drawable.class.isAssignableFrom(GlideDrawable.class)) {
            throw new IllegalArgumentException("Unhandled class: " + GlideDrawable.class + ", try .as*(Class).transcode(ResourceTranscoder)");
          }

          target = new DrawableImageViewTarget(view);
        }

        // Starts the icon load into a target wrapping the poster ImageView.
        request.into(target);
        // Shield status 1 picks visibility 0 and every other value picks 8, the same pair used for
        // the installed badge.
        int shieldVisibility = app.getShieldStatus() == 1 ? 0 : 8;
        holder.shieldBadge.setVisibility(shieldVisibility);
        // The installed check runs only at bind time, so the badge changes only when the card is
        // bound again.
        boolean installed = PackageUtils.isInstalled(this.context, app.getPkgName(), app.getVerCode());
        if (installed) {
          holder.installedBadge.setVisibility(0);
        } else {
          holder.installedBadge.setVisibility(8);
        }
      }
    }

  }

  /**
   * Null views and views without transient state are skipped. Children are visited only while the
   * parent still reports transient state, so the loop stops early once cancelling clears it.
   */
  public static void cancelAnimations(View view) {
    if (view != null && view.hasTransientState()) {
      view.animate().cancel();
      if (view instanceof ViewGroup) {
        ViewGroup vg = (ViewGroup)view;
        int count = vg.getChildCount();

        for(int i = 0; view.hasTransientState() && i < count; ++i) {
          cancelAnimations(vg.getChildAt(i));
        }
      }
    }

  }

  /**
   * Nothing is released here, and the icon request is not cleared on unbind.
   */
  @Override
  public final void onUnbindViewHolder(ViewHolder viewHolder) {
  }
}
