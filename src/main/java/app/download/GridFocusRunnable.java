/*
 * A Runnable that, when it runs, asks the given dialog's grid to take the focus.
 */
package app.download;

/**
 * Gives the app dialog's grid the focus.
 */
public final class GridFocusRunnable implements Runnable {

    public final ShareCodeDialog dialog;

    public GridFocusRunnable(ShareCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.gridView.requestFocus();
    }
}
