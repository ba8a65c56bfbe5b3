/*
 * A Runnable that calls its service's startDownload; onStartCommand runs it on a new thread.
 */
package com.ralnenix.common.download;

final class DownloadStarter implements Runnable {
    final DownLoadApkService service;

    DownloadStarter(DownLoadApkService apkService) {
        this.service = apkService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.service.startDownload();
    }
}
