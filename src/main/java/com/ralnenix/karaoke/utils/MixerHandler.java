/*
 * Runs decoder housekeeping on the handler's thread. Code 0 releases the decoder whose id is the
 * message's Long object, code 1 frees both loop buffers, and code 2 counts one ready buffer.
 */
package com.ralnenix.karaoke.utils;

import android.os.Handler;
import android.os.Message;

import com.ralnenix.libs.LoopBuffer;

final class MixerHandler extends Handler {
    final DualAacDecoder mixer;

    MixerHandler(DualAacDecoder mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                long decoderId = ((Long) message.obj).longValue();
                this.mixer.releaseDecoder(decoderId);
                break;
            case 1:
                // Buffers are freed only after finish has set closing and every started reader
                // reports finished. Otherwise this message does nothing.
                if (this.mixer.readerA.finished && this.mixer.closing && (this.mixer.readerB == null || this.mixer.readerB.finished)) {
                    if (this.mixer.bufferA != 0) {
                        LoopBuffer.release(this.mixer.bufferA);
                        this.mixer.bufferA = 0;
                    }

                    if (this.mixer.bufferB != 0) {
                        LoopBuffer.release(this.mixer.bufferB);
                        this.mixer.bufferB = 0;
                    }
                }
                break;
            case 2:
                this.mixer.readyCount++;
                // The second ready message, or the first when there is no second source, reports
                // the chunk size to the listener.
                if (this.mixer.readyCount == 2 && this.mixer.listener != null) {
                    this.mixer.listener.onDataPrepared(this.mixer.chunkSize);
                }
                break;
            default:
                break;
        }

    }
}
