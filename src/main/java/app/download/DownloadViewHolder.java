/*
 * Holds the views of one app card and shapes its icon container when created. Views are looked up
 * by numeric id. On API 21 and above the container is clipped to a rounded outline whose radius
 * comes from the same dimension AppCardPresenter uses for its rounded-corner image transform, so
 * the clip and the image corners match.
 */
package app.download;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.selromex.app.R;

import outline.RoundedOutlineProvider;

import viewcompat.ViewCompatHelper;

public final class DownloadViewHolder extends Presenter.ViewHolder {

    public final ImageView poster;
    public final TextView titleView;
    public final View shieldBadge;
    public final TextView installedBadge;
    public final ProgressBar progressBar;
    public final TextView progressText;

    public DownloadViewHolder(View view, int iconSize) {
        super(view);
        FrameLayout container = view.findViewById(2131296424);
        this.poster = view.findViewById(2131296472);
        this.progressBar = view.findViewById(2131296543);
        this.titleView = view.findViewById(2131296634);
        this.progressText = view.findViewById(2131296632);
        this.shieldBadge = view.findViewById(2131296512);
        this.installedBadge = view.findViewById(2131296329);
        // Width and height both take iconSize, so a value of 200 gives a 200 × 200 container.
        container.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        if (Build.VERSION.SDK_INT >= 21) {
            ViewCompatHelper.enableOutlineClipping(container);
            container.setOutlineProvider(new RoundedOutlineProvider((int) view.getContext().getResources().getDimension(R.dimen.radiu)));
        }

    }
}
