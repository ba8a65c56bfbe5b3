/*
 * Sends each bytes-written report from the upload entity as a broadcast with what 11, pairing with
 * the what 10 broadcast that announces the total length.
 */
package com.ralnenix.emoji.activity;

import android.content.Intent;

final class UploadProgressListener implements WriteListener {
    final UploadTask task;

    UploadProgressListener(UploadTask uploadTask) {
        this.task = uploadTask;
    }

    @Override
    public final void onBytesWritten(long current) {
        Intent broadIntent = new Intent("UpLoadTipBroadcast");
        broadIntent.putExtra("what", 11);
        broadIntent.putExtra("progress", current);
        this.task.owner.activity.sendBroadcast(broadIntent);
    }
}
