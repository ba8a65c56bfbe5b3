/*
 * Main-looper handler that turns the engine's messages into UploadEvents calls: what 0 is progress
 * with an Integer payload, 1 is success with the response JSON, 2 is an error and 3 is finished.
 * Each case does nothing when the engine has no listener, and progress is also dropped once the
 * engine is cancelled.
 */
package com.ralnenix.common.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class UploadHandler extends Handler {
    final UploadEngine owner;

    UploadHandler(UploadEngine owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (owner.listener != null && !owner.cancelled) {
                    int progress = (Integer) msg.obj;
                    owner.listener.onProgress(progress);
                }

                break;

            case 1:
                if (owner.listener != null) {
                    String json = (String) msg.obj;
                    owner.listener.onSuccess(owner.uType, json);
                }

                break;

            // The message text in obj is not passed on; the listener receives the owner's filePath
            // and uType instead.
            case 2:
                if (owner.listener != null) {
                    owner.listener.onError(owner.filePath, owner.uType);
                }

                break;

            case 3:
                if (owner.listener != null) {
                    owner.listener.onFinished();
                }

                break;
        }
    }
}
