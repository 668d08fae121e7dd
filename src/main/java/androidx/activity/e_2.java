package androidx.activity;

import app.download.ShareCodeDialog;

import com.selromex.app.InputShareCodeActivity;

/**
 * Delayed steps by kind: 8 lets the share-code screen's back key warn again, 9 gives the app dialog's
 * grid the focus.
 */
public final class e_2 implements Runnable {

    public final int kind;
    public final Object target;

    public e_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                ((InputShareCodeActivity) target).backPressCount = 0;
                break;
            default:
                ((ShareCodeDialog) target).gridView.requestFocus();
                break;
        }
    }
}
