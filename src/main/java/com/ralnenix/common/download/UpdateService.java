/*
 * Manages a self-update APK. The file is saved under AppSettings.downloadDir with a name built
 * from the uppercase MD5 of apkUrl, and a RemoteViews notification reports completion. installApk
 * opens the installer only for a file signed like this app. onCreate posts message 3 at once and
 * message 4 ten seconds later to UpdateHandler, which, like UpdateDownloadTask, is given this
 * service and its shared fields.
 */
package com.ralnenix.common.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.Md5Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;

public class UpdateService extends Service {
    boolean downloadDone;
    Handler handler = new UpdateHandler(this);
    String apkUrl = "http://updates.example/app/latest.apk";
    /**
     * The "MB" after the number pattern is printed as literal text.
     */
    DecimalFormat sizeFormat = new DecimalFormat("0.00MB");
    Notification.Builder notificationBuilder;
    NotificationManager notificationManager;
    int progress;
    int lastPercent = 0;
    Context context = this;
    private Runnable progressUpdater = new UpdateDownloadTask(this);
    boolean cancelled = false;
    RemoteViews remoteViews;

    /**
     * The same URL always maps to the same file name, so a finished download is found again by
     * recomputing this path.
     */
    final String getApkPath() {
        return AppSettings.downloadDir + Md5Utils.md5Upper(this.apkUrl) + ".apk";
    }

    // Opens the package installer if the APK has been downloaded
    void installApk() {
        File file = new File(getApkPath());
        // A missing file or a signature mismatch leaves the installer closed, with no message.
        if (file.exists() && isSignedLikeThisApp(file)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            this.context.startActivity(intent);
        }
    }

    // True if the downloaded APK carries the same signing certificates as this app
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo apk = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo self = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the certificates in order; an unsigned or unreadable archive
            // yields false.
            return apk != null && apk.signatures != null && apk.signatures.length > 0
                    && Arrays.equals(apk.signatures, self.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached when this app's own package cannot be looked up.
            return false;
        }
    }

    // The download has ended: the next start fetches the APK again
    final void clearDownloadState() {
        this.downloadDone = true;
        this.progress = 0;
        this.lastPercent = 0;
    }

    // Formats a byte count as megabytes
    String formatSize(int size) {
        // 1572864 bytes gives 1.5, printed as "1.50MB".
        return this.sizeFormat.format(size / 1024.0f / 1024.0f);
    }

    void showDownloadComplete() {
        this.remoteViews.setImageViewResource(R.id.image, R.drawable.icon);
        // 8 is View.GONE, so the progress bar and both progress texts disappear and free their
        // space.
        this.remoteViews.setViewVisibility(R.id.progressbar, 8);
        this.remoteViews.setViewVisibility(R.id.tv_progress, 8);
        this.remoteViews.setViewVisibility(R.id.txt_progress, 8);
        this.remoteViews.setTextViewText(R.id.name, "\u5feb\u4e50\u5531\u4e0b\u8f7d\u5b8c\u6210");
        // The notification, id 0, is posted only if the APK file exists and closes when tapped;
        // notificationBuilder, notificationManager and remoteViews must already be set.
        if (new File(getApkPath()).exists()) {
            this.notificationBuilder.setAutoCancel(true);
            this.notificationManager.notify(0, this.notificationBuilder.getNotification());
        }
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return new UpdateBinder(this);
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        this.handler.sendEmptyMessage(3);
        // The delay is 10000 ms.
        this.handler.sendEmptyMessageDelayed(4, 10000);
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
    }
}
