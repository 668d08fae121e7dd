/*
 * Serves as a layout-edge helper or as an RxJava observer, depending on kind. In kind 0 it handles
 * the share-code lookup reply. A non-empty app list fills a newly built ShareCodeDialog with a
 * grid of app cards and shows it, while an empty list or an error shows a toast. After any
 * non-null reply or an error, it dismisses the progress dialog and clears the typed code. In any
 * other kind it wraps each Retrofit Response in a Result for the downstream observer, turns an
 * upstream error into an error Result followed by completion, and forwards subscription and
 * completion unchanged.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.selromex.app.InputShareCodeActivity;
import com.selromex.app.R;
import com.selromex.lib_base.model.ApkInfo;
import com.selromex.lib_base.model.ShareCodeResultResponse;

import app.download.AppCardPresenter;
import app.download.CardSelectionListener;
import app.download.GridFocusRunnable;
import app.download.ShareCodeDialog;
import base.BaseActivity;
import handler.MainHandler;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;
import sharecode.ShareCodeAdapterListener;
import watcher.ShareCodeWatcher;
import util.ToastUtil;

import java.util.ArrayList;

/**
 * Plays two roles chosen by kind. The edge methods cast target to RecyclerView.LayoutManager: kind 0 uses the
 * horizontal margins and any other kind the vertical ones. The callbacks cast target to
 * ShareCodeWatcher for kind 0 and to Observer otherwise. A mismatched target throws
 * ClassCastException.
 */
public final class ShareCodeCallback implements OrientationEdges, Observer {

    /**
     * Fixed at construction; every method switches on it, with 0 as one role and any other value
     * as the other.
     */
    public final int kind;
    /**
     * Held as a RecyclerView.LayoutManager, a ShareCodeWatcher or an Observer; which cast applies
     * depends on kind and on the method called.
     */
    public final Object target;

    public ShareCodeCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Outer end edge including the margin, right for kind 0 and bottom otherwise. Layout params
     * must be RecyclerView.LayoutParams or the cast throws.
     */
    public int getDecoratedEnd(View view) {
        int edge;
        ViewGroup.MarginLayoutParams params;
        switch (kind) {
            case 0:
                params = (RecyclerView.LayoutParams) view.getLayoutParams();
                edge = (((RecyclerView.LayoutManager) target).getDecoratedRight(view)) + params.rightMargin;
                break;
            default:
                params = (RecyclerView.LayoutParams) view.getLayoutParams();
                edge = (((RecyclerView.LayoutManager) target).getDecoratedBottom(view)) + params.bottomMargin;
                break;
        }
        return edge;
    }

    /**
     * Outer start edge minus the margin, left for kind 0 and top otherwise: a view decorated from
     * x 120 with leftMargin 16 gives 104.
     */
    public int getDecoratedStart(View view) {
        int edge;
        ViewGroup.MarginLayoutParams params;
        switch (kind) {
            case 0:
                params = (RecyclerView.LayoutParams) view.getLayoutParams();
                edge = (((RecyclerView.LayoutManager) target).getDecoratedLeft(view)) - params.leftMargin;
                break;
            default:
                params = (RecyclerView.LayoutParams) view.getLayoutParams();
                edge = (((RecyclerView.LayoutManager) target).getDecoratedTop(view)) - params.topMargin;
                break;
        }
        return edge;
    }

    /**
     * Last usable coordinate on the main axis: for kind 0 a width of 1920 with right padding 40
     * gives 1880; otherwise it is height minus bottom padding.
     */
    public int getEndAfterPadding() {
        int space;
        switch (kind) {
            case 0:
                space = (((RecyclerView.LayoutManager) target).getWidth()) - (((RecyclerView.LayoutManager) target).getPaddingRight());
                break;
            default:
                space = (((RecyclerView.LayoutManager) target).getHeight()) - (((RecyclerView.LayoutManager) target).getPaddingBottom());
                break;
        }
        return space;
    }

    /**
     * Kind 0 ignores completion; other kinds pass it straight to the downstream observer.
     */
    @Override
    public void onComplete() {
        switch (kind) {
            case 0:
                break;
            default:
                ((Observer) target).onComplete();
                break;
        }
    }


    /**
     * Kind 0 shows the error message to the user; other kinds turn the error into a value so the
     * downstream sees a normal end of stream.
     */
    @Override
    public void onError(Throwable e) {
        switch (kind) {
            case 0:
                // The progress dialog is dismissed and the code field emptied before the toast, as
                // onNext does after a reply.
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
                    // target.onError.
                    Observer observer = (Observer) target;
                    if (e == null) {
                        throw new NullPointerException("error == null");
                    }
                    observer.onNext(Result.error(e));
                } catch (Throwable t) {
                    // If the downstream onNext throws, that exception goes to downstream onError;
                    // if that also throws, fatal errors are rethrown and the rest are combined
                    // into one CompositeException for the global RxJavaPlugins handler.
                    try {
                        ((Observer) target).onError(t);
                    } catch (Throwable t2) {
                        Exceptions.throwIfFatal(t2);
                        RxJavaPlugins.onError(new CompositeException(t, t2));
                    }
                    // Returning keeps onComplete from following an onError already delivered.
                    return;
                }
                ((Observer) target).onComplete();
                break;
        }
    }

    /**
     * Kind 0 drops the Disposable, so no handle to cancel the request is kept; other kinds forward
     * it.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        switch (kind) {
            case 0:
                break;
            default:
                ((Observer) target).onSubscribe(disposable);
                break;
        }
    }

    /**
     * Kind 0 receives a ShareCodeResultResponse; other kinds receive a Retrofit Response.
     */
    @Override
    public void onNext(Object response) {
        switch (kind) {
            case 0:
                ShareCodeResultResponse data = (ShareCodeResultResponse) response;
                // A null reply returns at once, leaving the progress dialog and the typed code as
                // they were.
                if (data == null)
                    return;
                // A null or empty app list only shows the server message as a toast; the cleanup
                // after the branch still runs.
                if (data.getData() == null || data.getData().isEmpty()) {
                    ToastUtil.showToast(((InputShareCodeActivity) ((ShareCodeWatcher) target).activity), data.getMsg());
                } else {
                    InputShareCodeActivity inputShareCodeActivity =
                            (InputShareCodeActivity) ((ShareCodeWatcher) target).activity;
                    ((InputShareCodeActivity) ((ShareCodeWatcher) target).activity).exitDialog = new ShareCodeDialog(inputShareCodeActivity);
                    ShareCodeDialog dialog = inputShareCodeActivity.exitDialog;
                    // The code is read here, before the field is cleared further down, so the
                    // header can show it.
                    String code = inputShareCodeActivity.codeView.getText().toString();
                    ArrayList<ApkInfo> apps = data.getData();
                    ArrayList items = dialog.items;
                    // Clearing first keeps apps from an earlier reply out of the list.
                    items.clear();
                    items.addAll(apps);
                    ((TextView) dialog.contentView.findViewById(2131296633))
                            .setText("\u6765\u81ea\u5206\u4eab\u7801\uff1a" + code);
                    dialog.gridView = (VerticalGridView) dialog.contentView.findViewById(2131296641);
                    AppCardPresenter presenter = new AppCardPresenter(dialog.padTop);
                    ArrayObjectAdapter adapter = dialog.adapter = new ArrayObjectAdapter(presenter);
                    ItemBridgeAdapter bridgeAdapter = new ItemBridgeAdapter(adapter);
                    // Items get the browse focus highlight with zoom index 0 and no dimming.
                    FocusHighlightHelper.setupBrowseItemFocusHighlight(bridgeAdapter, 0, false);
                    dialog.gridView.setHorizontalSpacing(dialog.padBottom / 2);
                    dialog.gridView.setAdapter(bridgeAdapter);
                    new p_2(dialog.gridView);
                    int maxColumns = dialog.spanCount;
                    // Columns never exceed spanCount or the app count: spanCount 5 with 3 apps
                    // gives 3 columns, and with 8 apps gives 5.
                    int columns = Math.min(maxColumns, items.size());
                    ViewGroup.LayoutParams gridParams = dialog.gridView.getLayoutParams();
                    // Width is columns times (padBottom / 2 + padTop), with the product taken
                    // before halving: padTop 200, padBottom 40 and 3 columns give 60 + 600 = 660.
                    gridParams.width = dialog.padBottom * columns / 2 + dialog.padTop * columns;
                    // one row, or two rows when there are more apps than columns
                    dialog.gridView.getLayoutParams().height =
                            (int) ((dialog.getContext().getResources().getDimension(R.dimen.px_90) + dialog.padTop)
                                    * (items.size() <= maxColumns ? 1 : 2));
                    // The same column count sizes the width above, so each column gets padTop plus
                    // half of padBottom.
                    dialog.gridView.setNumColumns(columns);
                    dialog.gridView.setOnChildViewHolderSelectedListener(new CardSelectionListener());
                    bridgeAdapter.setAdapterListener(new ShareCodeAdapterListener(dialog, presenter));
                    ArrayObjectAdapter dialogAdapter = dialog.adapter;
                    int count = items.size();
                    if (count != 0) {
                        // All apps are added in one call at position 0, after the presenter,
                        // adapter and listeners are in place.
                        dialogAdapter.addAll(0, items);
                    }
                    // The focus runnable is queued with a 100 ms delay on the main handler, while
                    // show() is called right away.
                    MainHandler.handler.postDelayed(new GridFocusRunnable(dialog), 100L);
                    inputShareCodeActivity.exitDialog.show();
                }
                // Both branches end here: the progress dialog is dismissed if showing, and the
                // code field is emptied for the next entry.
                BaseActivity baseActivity = (InputShareCodeActivity) ((ShareCodeWatcher) target).activity;
                if (baseActivity.progressDialog != null && baseActivity.progressDialog.isShowing())
                    baseActivity.progressDialog.dismiss();
                ((InputShareCodeActivity) ((ShareCodeWatcher) target).activity).codeView.setText("");
                break;
            default:
                // A null response throws NullPointerException out of onNext instead of reaching
                // the downstream.
                Response response1 = (Response) response;
                Observer observer = (Observer) target;
                if (response1 == null) {
                    throw new NullPointerException("response == null");
                }
                // Only the value is forwarded here; completion comes through onComplete.
                observer.onNext(Result.response(response1));
                break;
        }
    }
}
