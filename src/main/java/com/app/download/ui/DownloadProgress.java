/*
 * Mutable snapshot handed from downloadFile to onProgressUpdate: bytes written, expected total,
 * and a state code (0 progress, 1 download error, 2 network error).
 */
package com.app.download.ui;

final class DownloadProgress {
    final DownloadProgressDialog dialog;
    long bytesDone;
    long totalBytes;
    int state;

    DownloadProgress(DownloadProgressDialog downloaddialog) {
        super();
        dialog = downloaddialog;
        bytesDone = 0L;
        totalBytes = 2097452L;
        state = 0;
    }

    final void update(long done, long total) {
        bytesDone = done;
        totalBytes = total;
        state = 0;
    }
}
