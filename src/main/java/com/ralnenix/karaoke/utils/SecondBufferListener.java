/*
 * Records the second reader's loop buffer handle on the decoder and posts the same ready message
 * (code 2) to its handler.
 */
package com.ralnenix.karaoke.utils;

final class SecondBufferListener implements BufferReadyListener {
    final DualAacDecoder mixer;

    SecondBufferListener(DualAacDecoder mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void onBufferReady(int buffer) {
        this.mixer.bufferB = buffer;
        this.mixer.handler.sendEmptyMessage(2);
    }
}
