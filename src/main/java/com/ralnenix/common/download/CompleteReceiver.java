package com.ralnenix.common.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * DOWNLOAD_COMPLETE of the APK that DownLoadApkService queued: opens the package installer for it.
 */
final class CompleteReceiver extends BroadcastReceiver {
    final DownLoadApkService service;

    CompleteReceiver(DownLoadApkService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Uri uri = this.service.downloadManager.getUriForDownloadedFile(id);
        if (uri != null) {
            this.service.installApk(uri);
        }
        this.service.unregisterReceiver(this);
    }
}
