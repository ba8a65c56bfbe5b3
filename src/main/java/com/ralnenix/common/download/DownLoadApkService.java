/*
 * Downloads an APK from the intent's "url" extra through the system DownloadManager into the
 * public Downloads folder. onStartCommand stores the URL and its path segments. A DownloadStarter
 * thread then calls startDownload, which enqueues the request and registers a CompleteReceiver for
 * DOWNLOAD_COMPLETE. installApk hands a file URI to the package installer.
 */
package com.ralnenix.common.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

public class DownLoadApkService extends Service {
    CompleteReceiver completeReceiver;
    DownloadManager downloadManager;
    DownloadManager.Request request;
    String url;
    String[] urlSegments;

    // Opens the package installer for the downloaded APK
    void installApk(Uri uri) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public final void startDownload() {
        this.downloadManager = (DownloadManager) getSystemService("download");
        Uri parse = Uri.parse(this.url);
        this.completeReceiver = new CompleteReceiver(this);
        this.request = new DownloadManager.Request(parse);
        // 3 combines NETWORK_MOBILE (1) and NETWORK_WIFI (2), so either network may carry the
        // download.
        this.request.setAllowedNetworkTypes(3);
        // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED: the notification shows while running and stays
        // after completion.
        this.request.setNotificationVisibility(1);
        this.request.setVisibleInDownloadsUi(true);
        // The file is saved under the last path segment of the URL
        this.request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, this.urlSegments[this.urlSegments.length - 1]);
        this.downloadManager.enqueue(this.request);
        // The receiver is registered after enqueue, from the worker thread that runs this method.
        registerReceiver(this.completeReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart the service with a null intent; in that case nothing is
        // downloaded.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // The intent must carry a "url" extra, because split is called on it next.
        this.url = intent.getStringExtra("url");
        this.urlSegments = this.url.split("/");
        new Thread(new DownloadStarter(this)).start();
        return super.onStartCommand(intent, flags, startId);
    }
}
