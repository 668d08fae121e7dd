/*
 * Swallows long clicks.
 */
package support;

import android.view.View;

/**
 * Takes every long click, so that none opens the text selection.
 */
public final class NoLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long click as consumed, so the view's default long-click
        // handling never runs.
        return true;
    }
}
