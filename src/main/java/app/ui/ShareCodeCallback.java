package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.selromex.app.InputShareCodeActivity;
import com.selromex.app.R;
import com.selromex.lib_base.model.ApkInfo;
import com.selromex.lib_base.model.ShareCodeResultResponse;

import app.download.AppCardPresenter;
import app.download.HandlerHolder;
import app.download.ShareCodeDialog;
import base.BaseActivity;
import app.ui.n1_2;
import app.ui.o0_2;
import app.ui.p0_2;
import share.ShareCodeWatcher;
import util.ToastUtil;

import java.util.ArrayList;

/**
 * Plays two roles chosen by kind. b, c and d always cast target to o0_2: kind 0 uses the
 * horizontal margins and any other kind the vertical ones. The callbacks cast target to
 * ShareCodeWatcher for kind 0 and to m2.d_2 otherwise. A mismatched target throws
 * ClassCastException.
 */
public final class ShareCodeCallback implements n1_2, m2.d_2 {

    public final int kind;
    public final Object target;

    public ShareCodeCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Outer end edge including the margin, right for kind 0 and bottom otherwise. Layout params
     * must be p0_2 or the cast throws.
     */
    public int b(View view) {
        int edge;
        ViewGroup.MarginLayoutParams params;
        switch (kind) {
            case 0:
                params = (p0_2) view.getLayoutParams();
                edge = (((o0_2) target).E(view)) + params.rightMargin;
                break;
            default:
                params = (p0_2) view.getLayoutParams();
                edge = (((o0_2) target).z(view)) + params.bottomMargin;
                break;
        }
        return edge;
    }

    /**
     * Outer start edge with the margin subtracted, left for kind 0 and top otherwise.
     */
    public int c(View view) {
        int edge;
        ViewGroup.MarginLayoutParams params;
        switch (kind) {
            case 0:
                params = (p0_2) view.getLayoutParams();
                edge = (((o0_2) target).B(view)) - params.leftMargin;
                break;
            default:
                params = (p0_2) view.getLayoutParams();
                edge = (((o0_2) target).F(view)) - params.topMargin;
                break;
        }
        return edge;
    }

    public int d() {
        int space;
        switch (kind) {
            case 0:
                space = (((o0_2) target).n) - (((o0_2) target).J());
                break;
            default:
                space = (((o0_2) target).o) - (((o0_2) target).H());
                break;
        }
        return space;
    }

    @Override
    public void a() {
        // Kind 0 ignores completion; other kinds forward it.
        switch (kind) {
            case 0:
                break;
            default:
                ((m2.d_2) target).a();
                break;
        }
    }


    @Override
    public void e(Throwable e) {
        switch (kind) {
            case 0:
                // Failure path: dismiss the progress dialog if it is showing, clear the typed code
                // and show the error text.
                BaseActivity baseActivity = (InputShareCodeActivity) ((ShareCodeWatcher) target).activity;
                if (baseActivity.progressDialog != null && baseActivity.progressDialog.isShowing())
                    baseActivity.progressDialog.dismiss();
                ((InputShareCodeActivity) ((ShareCodeWatcher) target).activity).codeView.setText("");
                ToastUtil.showToast(((InputShareCodeActivity) ((ShareCodeWatcher) target).activity), e.getMessage());
                break;
            default:
                // the failure is delivered downstream as a result; if that fails, the downstream gets the error
                try {
                    // A null error becomes a NullPointerException, which the catch below hands to
                    // target.e.
                    m2.d_2 observer = (m2.d_2) target;
                    if (e == null) {
                        throw new NullPointerException("error == null");
                    }
                    observer.g(new j4.f_2(null, 0, e));
                } catch (Throwable t) {
                    try {
                        ((m2.d_2) target).e(t);
                    } catch (Throwable t2) {
                        androidx.leanback.widget.z_2.Y(t2);
                        androidx.leanback.widget.z_2.L(new p2.b_2(t, t2));
                    }
                    return;
                }
                ((m2.d_2) target).a();
                break;
        }
    }

    @Override
    public void h(o2.b_2 disposable) {
        switch (kind) {
            case 0:
                break;
            default:
                ((m2.d_2) target).h(disposable);
                break;
        }
    }

    @Override
    public void g(Object response) {
        switch (kind) {
            case 0:
                ShareCodeResultResponse data = (ShareCodeResultResponse) response;
                // A null response returns early, so the progress dialog stays up and the code text
                // is kept.
                if (data == null)
                    return;
                // A null or empty app list only shows the response message; the dialog is built
                // only for a non-empty list.
                if (data.getData() == null || data.getData().isEmpty()) {
                    ToastUtil.showToast(((InputShareCodeActivity) ((ShareCodeWatcher) target).activity), data.getMsg());
                } else {
                    InputShareCodeActivity inputShareCodeActivity =
                            (InputShareCodeActivity) ((ShareCodeWatcher) target).activity;
                    ((InputShareCodeActivity) ((ShareCodeWatcher) target).activity).exitDialog = new ShareCodeDialog(inputShareCodeActivity);
                    ShareCodeDialog dialog = inputShareCodeActivity.exitDialog;
                    // The code is read here, before it is cleared at the end of this branch, and
                    // the title shows it after a fixed prefix.
                    String code = inputShareCodeActivity.codeView.getText().toString();
                    ArrayList<ApkInfo> apps = data.getData();
                    ArrayList items = dialog.items;
                    // The dialog's items are replaced, not appended to.
                    items.clear();
                    items.addAll(apps);
                    ((TextView) dialog.contentView.findViewById(2131296633))
                            .setText("\u6765\u81ea\u5206\u4eab\u7801\uff1a" + code);
                    dialog.gridView = (VerticalGridView) dialog.contentView.findViewById(2131296641);
                    AppCardPresenter presenter = new AppCardPresenter(dialog.itemWidth);
                    androidx.leanback.widget.a_2 adapter = dialog.adapter = new androidx.leanback.widget.a_2(presenter);
                    androidx.leanback.widget.a0_2 bridgeAdapter = new androidx.leanback.widget.a0_2(adapter);
                    bridgeAdapter.d = new r.f_2(0);
                    // The spacing is halved here, and the width below adds the same half per
                    // column.
                    dialog.gridView.setHorizontalSpacing(dialog.itemSpacing / 2);
                    dialog.gridView.setAdapter(bridgeAdapter);
                    int maxColumns = dialog.maxColumns;
                    // Never more columns than maxColumns, and never more columns than apps; at
                    // least 1, since the list is non-empty.
                    int columns = Math.min(maxColumns, items.size());
                    ViewGroup.LayoutParams gridParams = dialog.gridView.getLayoutParams();
                    // For example, itemSpacing 20, itemWidth 200 and 3 columns give 20*3/2 + 200*3
                    // = 630.
                    gridParams.width = dialog.itemSpacing * columns / 2 + dialog.itemWidth * columns;
                    // one row, or two rows when there are more apps than columns
                    dialog.gridView.getLayoutParams().height =
                            (int) ((dialog.getContext().getResources().getDimension(R.dimen.px_90) + dialog.itemWidth)
                                    * (items.size() <= maxColumns ? 1 : 2));
                    dialog.gridView.setNumColumns(columns);
                    dialog.gridView.setOnChildViewHolderSelectedListener(new k0.b_2(dialog, 1));
                    bridgeAdapter.e = new j4.f_2(dialog, presenter);
                    androidx.leanback.widget.a_2 dialogAdapter = dialog.adapter;
                    int count = items.size();
                    // The bulk insert and the count notification run only when there is something
                    // to add.
                    if (count != 0) {
                        dialogAdapter.c.addAll(0, items);
                        dialogAdapter.a.b(count);
                    }
                    // Runs 100 ms later on the shared handler, after show() below has been called.
                    HandlerHolder.handler.postDelayed(new androidx.activity.e_2(9, dialog), 100L);
                    inputShareCodeActivity.exitDialog.show();
                }
                // Both the empty and the non-empty outcome end by dismissing the progress dialog
                // and clearing the code.
                BaseActivity baseActivity = (InputShareCodeActivity) ((ShareCodeWatcher) target).activity;
                if (baseActivity.progressDialog != null && baseActivity.progressDialog.isShowing())
                    baseActivity.progressDialog.dismiss();
                ((InputShareCodeActivity) ((ShareCodeWatcher) target).activity).codeView.setText("");
                break;
            default:
                i4.s0_2 response1 = (i4.s0_2) response;
                m2.d_2 observer = (m2.d_2) target;
                // A null response throws to the caller instead of being wrapped; a non-null one is
                // wrapped with no error.
                if (response1 == null) {
                    throw new NullPointerException("response == null");
                }
                observer.g(new j4.f_2(response1, 0, null));
                break;
        }
    }
}
