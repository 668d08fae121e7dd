package k0;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import app.download.ShareCodeDialog;

/**
 * The app dialog's selection (kind 1, the only kind): marks the selected card selected and the card
 * selected before it not.
 */
public final class b_2 extends OnChildViewHolderSelectedListener {

    private View selected;

    public b_2(ShareCodeDialog dialog, int kind) {
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        if (selected != null) {
            selected.setSelected(false);
        }
        selected = child == null ? null : child.itemView;
        if (selected != null) {
            selected.setSelected(true);
        }
    }
}
