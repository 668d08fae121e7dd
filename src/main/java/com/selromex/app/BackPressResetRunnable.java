/*
 * When run, it sets the activity's back-press count to zero, so the next back key starts counting
 * again.
 */
package com.selromex.app;

/**
 * Lets the share-code screen's back key warn again.
 */
public final class BackPressResetRunnable implements Runnable {

    public final InputShareCodeActivity activity;

    public BackPressResetRunnable(InputShareCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressCount = 0;
    }
}
