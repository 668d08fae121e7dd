/*
 * Click handler for one card in the share-code grid: it finds the ApkInfo at the holder's adapter
 * position in the dialog's items list and toggles that item's download. A running, unfinished
 * download is paused by cancelling its OkHttp Call and removing it from DownloadCalls. Otherwise
 * an app that is already installed is launched, or a new RxJava download pipeline is started that
 * reports to a DownloadSubscriber bound to this card. The ApkInfo downloading flag is flipped
 * after a pause or a start, and DownloadSubscriber reads that flag.
 */
package app.download;

import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;

import calls.DownloadCalls;

import com.selromex.lib_base.model.ApkInfo;

import downloader.DownloadFunction;
import downloader.DownloadManager;
import downloader.DownloadProgressHandler;
import downloader.DownloadStage;

import okhttp3.Call;

import java.util.HashMap;

import logging.Logger;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import sharecode.ShareCodeAdapterListener;

import util.PackageUtils;

public final class DownloadClickListener implements View.OnClickListener {

  public final ShareCodeAdapterListener adapter;
  public final ItemBridgeAdapter.ViewHolder holder;
  public final AppCardPresenter presenter;

  public DownloadClickListener(ShareCodeAdapterListener adapter, ItemBridgeAdapter.ViewHolder holder, AppCardPresenter presenter) {
    this.adapter = adapter;
    this.holder = holder;
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View v) {
    ShareCodeAdapterListener adapter = this.adapter;
    adapter.getClass();
    ItemBridgeAdapter.ViewHolder holder = this.holder;
    // Only positions below the size of the dialog's items list are looked up.
    if (holder.getAdapterPosition() < ((ShareCodeDialog)adapter.dialog).items.size()) {
      ApkInfo info = (ApkInfo)((ShareCodeDialog)adapter.dialog).items.get(holder.getAdapterPosition());
      if (info != null) {
        AppCardPresenter presenter = this.presenter;
        presenter.getClass();
        // Cards with shield status 1, which AppCardPresenter marks with the shield badge, do
        // nothing on click.
        if (info.getShieldStatus() != 1) {
          Presenter.ViewHolder viewHolder = holder.getViewHolder();
          if (viewHolder instanceof DownloadViewHolder) {
            DownloadViewHolder downloadHolder = (DownloadViewHolder)viewHolder;
            // A finished item takes the else branch even if its flag is still set, so clicking it
            // again checks installation or downloads it anew.
            if (info.isDownloading() && !info.isFinish()) {
              Logger.log("-->pause");
              DownloadManager.getInstance();
              String url = info.geturl();
              // Calls are keyed by download URL, and the entry is removed whether or not a Call
              // was found.
              HashMap tasks = DownloadCalls.getInstance().calls;
              Call task = (Call)tasks.get(url);
              if (task != null) {
                task.cancel();
              }

              tasks.remove(url);
              // Only the bar is hidden, so progressText keeps showing the last percentage while
              // the download is paused.
              downloadHolder.progressBar.setVisibility(8);
            } else {
              Logger.log("-->continue");
              // An installed match opens the app and returns before the flag toggle at the end, so
              // the item's downloading state is left unchanged.
              if (info.getVersionCode() > 0 && PackageUtils.isInstalled(presenter.context, info.getPkgName(), info.getVerCode())) {
                PackageUtils.launchApp(presenter.context, info.getPkgName());
                return;
              } else {
                DownloadManager downloader = DownloadManager.getInstance();
                String url = info.geturl();
                DownloadSubscriber subscriber = new DownloadSubscriber(downloadHolder, info);
                Logger.log("download");
                if (url == null) {
                  throw new NullPointerException("The item is null");
                }

                // Download on the io scheduler, deliver progress and completion on the main thread.
                Observable source = Observable.just(url);
                DownloadFunction requestFunction = new DownloadFunction();
                // The URL goes through the map and then a flatMap into stage 0, every emission
                // passes the progress handler, only emissions accepted by stage 1 reach stage 2,
                // and the result is mapped once more before delivery.
                Observable requested = source.map(requestFunction).flatMap(new DownloadStage(downloader, 0));
                DownloadProgressHandler progressHandler = new DownloadProgressHandler(downloader, subscriber);
                Observable withProgress = requested.map(progressHandler);
                DownloadStage completeStage = new DownloadStage(downloader, 1);
                Observable saved = withProgress.filter(completeStage).flatMap(new DownloadStage(downloader, 2));
                DownloadFunction resultFunction = new DownloadFunction();
                Observable transformed = saved.map(resultFunction);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                if (mainScheduler == null) {
                  throw new NullPointerException("scheduler == null");
                }
                int bufferSize = Flowable.bufferSize();
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                // With delayError false, an error is delivered on the main thread without waiting
                // for progress items still queued ahead of it.
                Observable observedOnMain = transformed.observeOn(mainScheduler, false, bufferSize);
                Scheduler ioScheduler = Schedulers.io();
                if (ioScheduler == null) {
                  throw new NullPointerException("scheduler is null");
                }
                // subscribeOn moves the whole upstream chain, including the URL mapping, onto the
                // io scheduler, and subscribe returns at once.
                observedOnMain.subscribeOn(ioScheduler).subscribe(subscriber);
              }
            }

            // Runs right after the pause or the subscribe. Callbacks come through the main
            // scheduler after this handler returns, so they see the new value. Example: an idle
            // item becomes downloading=true here, and the next click takes the pause branch.
            info.setDownloading(!info.isDownloading());
          }
        }
      }
    }

  }
}
