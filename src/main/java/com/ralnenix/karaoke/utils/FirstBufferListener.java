/*
 * Records the first reader's loop buffer handle on the decoder and posts a ready message (code 2)
 * to the decoder's handler.
 */
package com.ralnenix.karaoke.utils;

final class FirstBufferListener implements BufferReadyListener {
    final DualAacDecoder mixer;

    FirstBufferListener(DualAacDecoder mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void onBufferReady(int buffer) {
        this.mixer.bufferA = buffer;
        this.mixer.handler.sendEmptyMessage(2);
    }
}
