package com.ralnenix.karaoke.utils;

import com.ralnenix.karaoke.listener.AACDecoderListener;
import com.ralnenix.libs.AACDecoder;
import com.ralnenix.libs.LoopBuffer;

/**
 * Decodes one AAC source on its own thread into a loop buffer that DualAacDecoder reads. The
 * buffer id goes to the listener before the first chunk; when decoding ends the decoder is handed
 * back to the mixer's handler for release.
 */
final class AacDecodeTask implements Runnable, AACDecoderListener {
    /** 2 MiB of 16-bit stereo PCM, about 12 s ahead of playback. */
    static final int BUFFER_SIZE = 2 * 1024 * 1024;

    final DualAacDecoder mixer;
    final long decoder;
    BufferReadyListener listener;
    int bufferId;
    int decodedBytes;
    volatile boolean finished = false;

    AacDecodeTask(DualAacDecoder mixer, long decoder) {
        this.mixer = mixer;
        this.decoder = decoder;
    }

    @Override
    public final void run() {
        bufferId = LoopBuffer.init(BUFFER_SIZE, 2);
        if (listener != null) {
            listener.onBufferReady(bufferId);
        }
        AACDecoder.decode(decoder, this);
    }

    @Override
    public final void onDecodeing(long ptr, byte[] buffer, int len) {
        // A full buffer is retried until playback has read some of it, unless playback stopped.
        while (!mixer.stopped && LoopBuffer.put(buffer, len, bufferId) != 0) {
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                return;
            }
        }
        decodedBytes += len;
    }

    @Override
    public final void onDecodeEnd(long ptr) {
        finished = true;
        if (this == mixer.readerA && !mixer.stopped && mixer.listener != null && decodedBytes != mixer.chunkSize) {
            mixer.listener.onDataLengthChanged(decodedBytes);
        }
        mixer.handler.sendMessage(mixer.handler.obtainMessage(0, Long.valueOf(ptr)));
        // A finish() that came before the end could not release the buffers yet.
        mixer.handler.sendEmptyMessage(1);
    }
}
