package app.download;

import android.view.View;

import androidx.leanback.widget.k0_2;
import androidx.leanback.widget.y_2;
import androidx.leanback.widget.z_2;

import calls.DownloadCalls;

import com.selromex.lib_base.model.ApkInfo;

import downloader.DownloadFunction;
import downloader.DownloadManager;
import downloader.DownloadProgressHandler;
import downloader.DownloadStage;

import http.HttpCall;

import java.util.HashMap;

import logging.Logger;

import observable.ChainedObservable;
import observable.ScheduledObservable;
import observable.SingleItemObservable;
import observable.TransformedObservable;

import reactive.BufferConfig;
import reactive.Observable;
import reactive.Scheduler;

import schedulers.IoSchedulers;

import sharecode.ShareCodeAdapterListener;

import uithread.UiSchedulers;

import util.PackageUtils;

public final class DownloadClickListener implements View.OnClickListener {

  public final ShareCodeAdapterListener adapter;
  public final y_2 holder;
  public final AppCardPresenter presenter;

  public DownloadClickListener(ShareCodeAdapterListener adapter, y_2 holder, AppCardPresenter presenter) {
    this.adapter = adapter;
    this.holder = holder;
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View v) {
    ShareCodeAdapterListener adapter = this.adapter;
    adapter.getClass();
    y_2 holder = this.holder;
    if (holder.d() < ((ShareCodeDialog)adapter.dialog).items.size()) {
      ApkInfo info = (ApkInfo)((ShareCodeDialog)adapter.dialog).items.get(holder.d());
      if (info != null) {
        AppCardPresenter presenter = this.presenter;
        presenter.getClass();
        if (info.getShieldStatus() != 1) {
          k0_2 viewHolder = holder.u;
          if (viewHolder instanceof DownloadViewHolder) {
            DownloadViewHolder downloadHolder = (DownloadViewHolder)viewHolder;
            if (info.isDownloading() && !info.isFinish()) {
              Logger.log("-->pause");
              DownloadManager.getInstance();
              String url = info.geturl();
              HashMap tasks = DownloadCalls.getInstance().calls;
              HttpCall task = (HttpCall)tasks.get(url);
              if (task != null) {
                task.cancel();
              }

              tasks.remove(url);
              downloadHolder.progressBar.setVisibility(8);
            } else {
              Logger.log("-->continue");
              if (info.getVersionCode() > 0 && PackageUtils.isInstalled(presenter.context, info.getPkgName(), info.getVerCode())) {
                PackageUtils.launchApp(presenter.context, info.getPkgName());
              } else {
                DownloadManager downloader = DownloadManager.getInstance();
                String url = info.geturl();
                DownloadSubscriber subscriber = new DownloadSubscriber(downloadHolder, info);
                Logger.log("download");
                if (url == null) {
                  throw new NullPointerException("The item is null");
                }

                // Download on the io scheduler, deliver progress and completion on the main thread.
                SingleItemObservable source = new SingleItemObservable(url);
                DownloadFunction requestFunction = new DownloadFunction();
                Observable requested = new ChainedObservable(source, requestFunction, 0).transform(new DownloadStage(downloader, 0));
                DownloadProgressHandler progressHandler = new DownloadProgressHandler(downloader, subscriber);
                ChainedObservable withProgress = new ChainedObservable(requested, progressHandler, 0);
                DownloadStage completeStage = new DownloadStage(downloader, 1);
                Observable saved = new ChainedObservable(withProgress, completeStage, 1).transform(new DownloadStage(downloader, 2));
                DownloadFunction resultFunction = new DownloadFunction();
                TransformedObservable transformed = new TransformedObservable(saved, resultFunction);
                Scheduler mainScheduler = UiSchedulers.main;
                if (mainScheduler == null) {
                  throw new NullPointerException("scheduler == null");
                }
                int bufferSize = BufferConfig.bufferSize;
                z_2.Z(bufferSize, "bufferSize");
                ScheduledObservable observedOnMain = new ScheduledObservable(transformed, mainScheduler, bufferSize);
                Scheduler ioScheduler = IoSchedulers.io;
                if (ioScheduler == null) {
                  throw new NullPointerException("scheduler is null");
                }
                new ChainedObservable(observedOnMain, ioScheduler, 2).subscribe(subscriber);
              }
            }

            info.setDownloading(!info.isDownloading());
          }
        }
      }
    }

  }
}
