/*
 * Receives one card's download pipeline on the main thread: each DownloadProgress updates that
 * card's bar and percentage text. On completion the saved file either launches the package, when
 * it is already installed, or starts an install request. The last progress value is kept because
 * onComplete needs its fileName to find the APK in DownloadManager's download directory. On API 24
 * and above the APK is passed as a content URI built from the app's FileProvider roots, and below
 * that as a file URI. Completion always marks the ApkInfo finished, while an error resets the card
 * only if the item is still flagged as downloading.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.selromex.lib_base.model.ApkInfo;

import io.reactivex.disposables.Disposable;

import downloader.DownloadManager;
import downloader.DownloadProgress;

import fileroots.RootPathStrategy;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import io.reactivex.Observer;

import util.PackageUtils;

public final class DownloadSubscriber implements Observer {

    public final DownloadViewHolder holder;
    public final ApkInfo info;
    /**
     * Latest onNext value. It stays null if the pipeline completes without emitting, and then
     * onComplete only marks the item finished.
     */
    public DownloadProgress progress;

    public DownloadSubscriber(DownloadViewHolder holder, ApkInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public final void onNext(Object value) {
        DownloadProgress progress = (DownloadProgress) value;
        this.progress = progress;
        DownloadViewHolder holder = this.holder;
        holder.progressBar.setVisibility(View.VISIBLE);
        TextView progressText = holder.progressText;
        progressText.setVisibility(View.VISIBLE);
        // The ratio is truncated to an int: 512 of 2048 gives 0.25 × 100 = 25%, and 2047 of 2048
        // gives 99.95, which shows as 99%.
        progressText.setText((int) (progress.current * 1.0F / progress.total * 100.0F) + "%");
    }

    @Override
    public final void onComplete() {
        DownloadProgress progress = this.progress;
        DownloadViewHolder holder = this.holder;
        holder.getClass();
        Log.d("WY", "downloadFinish=" + progress);
        if (progress != null) {
            View progressBar = holder.progressBar;
            progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
            String apkPath = DownloadManager.getDownloadDir() + "/" + progress.fileName;
            Context context = progressBar.getContext();
            Objects.requireNonNull(context, "context");
            Objects.requireNonNull(apkPath, "apkPath");
            PackageManager pm = context.getPackageManager();
            // Parsing the archive supplies the package name and version code that decide between
            // launch and install; if the file cannot be parsed, pkg_name stays null and nothing is
            // started.
            PackageInfo pi = pm.getPackageArchiveInfo(apkPath, 0);
            ApplicationInfo ai = null;

            if (null != pi) {
                ai = pi.applicationInfo;
            }
            String pkg_name = null;

            if (null != ai) {
                pkg_name = ai.packageName;
            }
            int versionCode = 0;
            if (null != pi) {
                versionCode = pi.versionCode;
            }
            if (pkg_name != null) {
                // A package already installed with this version code is opened instead of being
                // installed again.
                if (PackageUtils.isInstalled(context, pkg_name, versionCode)) {
                    PackageUtils.launchApp(context, pkg_name);
                } else {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    File file = new File(apkPath);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        // Build a content:// URI from the longest configured FileProvider root containing the file.
                        RootPathStrategy provider = RootPathStrategy.get(context, context.getPackageName() + ".fileprovider");
                        String canonicalPath;
                        try {
                            canonicalPath = file.getCanonicalPath();
                        } catch (IOException e) {
                            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
                        }

                        String name = null;
                        File path = null;
                        Iterator iterator = provider.roots.entrySet().iterator();

                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            String rootPath = ((File) entry.getValue()).getPath();
                            // Among roots that are string prefixes of the canonical path, the
                            // longest one wins; the name == null test short-circuits, so path is
                            // not read before the first match. Example: roots /x/files and
                            // /x/files/dl with file /x/files/dl/a.apk select /x/files/dl.
                            if (canonicalPath.startsWith(rootPath) && (name == null || rootPath.length() > path.getPath().length())) {
                                name = (String) entry.getKey();
                                path = (File) entry.getValue();
                            }
                        }

                        if (name == null) {
                            throw new IllegalArgumentException("Failed to find configured root that contains " + canonicalPath);
                        }

                        String rootPath = path.getPath();
                        // The remainder drops the root and its separator, so root /x/files/dl and
                        // file /x/files/dl/a.apk leave a.apk. A root that already ends in / drops
                        // only its own length.
                        if (rootPath.endsWith("/")) {
                            rootPath = canonicalPath.substring(rootPath.length());
                        } else {
                            rootPath = canonicalPath.substring(rootPath.length() + 1);
                        }

                        String encodedName = Uri.encode(name);
                        String encodedRest = Uri.encode(rootPath, "/");
                        String encodedPath = encodedName + '/' + encodedRest;
                        uri = (new Uri.Builder()).scheme("content").authority(provider.authority).encodedPath(encodedPath).build();
                        intent.addFlags(1);
                    } else {
                        // setFlags replaces the intent's flags rather than adding to them.
                        intent.setFlags(268435456);
                        uri = Uri.fromFile(file);
                    }

                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }
            }
        }

        // Runs even when progress is null or nothing could be started, so DownloadClickListener
        // then treats the item as finished.
        this.info.setFinish(true);
    }

    @Override
    public final void onError(Throwable t) {
        t.printStackTrace();
        // A failed download hides its progress so that the next click retries; a pause has already
        // cleared the flag and keeps its percentage.
        if (this.info.isDownloading()) {
            this.holder.progressBar.setVisibility(View.GONE);
            this.holder.progressText.setVisibility(View.GONE);
            this.info.setDownloading(false);
        }
    }

    /**
     * The Disposable is not kept; a pause is done instead by DownloadClickListener cancelling the
     * HTTP Call stored in DownloadCalls.
     */
    @Override
    public final void onSubscribe(Disposable d) {
    }

}
