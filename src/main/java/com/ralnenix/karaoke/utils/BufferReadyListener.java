package com.ralnenix.karaoke.utils;

/**
 * Told by AacDecodeTask the id of the loop buffer it fills, once decoding has begun.
 */
interface BufferReadyListener {
    void onBufferReady(int buffer);
}
