/*
 * Hooks each new card view holder in the app dialog's grid.
 */
package sharecode;

import androidx.leanback.widget.ItemBridgeAdapter;

import app.download.AppCardPresenter;
import app.download.DownloadClickListener;
import app.download.ShareCodeDialog;

/**
 * Gives each card that the app dialog's grid creates its click listener.
 */
public final class ShareCodeAdapterListener extends ItemBridgeAdapter.AdapterListener {

    public final ShareCodeDialog dialog;
    public final AppCardPresenter presenter;

    public ShareCodeAdapterListener(ShareCodeDialog dialog, AppCardPresenter presenter) {
        this.dialog = dialog;
        this.presenter = presenter;
    }

    @Override
    public void onCreate(ItemBridgeAdapter.ViewHolder viewHolder) {
        // Attached once, when the holder is created, so rebinding a recycled holder keeps its
        // listener.
        viewHolder.getViewHolder().view.setOnClickListener(new DownloadClickListener(this, viewHolder, presenter));
    }
}
