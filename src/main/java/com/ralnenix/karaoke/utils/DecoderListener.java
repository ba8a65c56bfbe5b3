package com.ralnenix.karaoke.utils;

/**
 * Callbacks from DualAacDecoder to its player: the decoded length once the sources are ready, a
 * changed length, and a stop when the source can't be decoded.
 */
public interface DecoderListener {
    void onDataPrepared(int length);

    void onDataLengthChanged(int length);

    void onStopped();
}
