/*
 * Keeps the one card that shows as selected in the app dialog's grid. Each call clears the view
 * stored by the previous call, then marks the new child's view.
 */
package app.download;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app dialog's selection: marks the selected card selected and the card selected before it not.
 */
public final class CardSelectionListener extends OnChildViewHolderSelectedListener {

    /**
     * The card view marked by the last call; null before the first selection, or when a call came
     * with no child.
     */
    private View selected;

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
