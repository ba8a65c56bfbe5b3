/*
 * Runs on the UI thread after a failed capture read and tells the recorder's listener that
 * recording has ended.
 */
package com.ralnenix.common.play.karaoke;

import android.os.Handler;
import android.os.Message;

final class RecordEndHandler implements Handler.Callback {
    final RecordLoop loop;

    RecordEndHandler(RecordLoop loop) {
        this.loop = loop;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        this.loop.recorder.listener.onRecordEnd();
        return false;
    }
}
