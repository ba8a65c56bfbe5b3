package com.ralnenix.libs;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library AudiocnMP4codec's encoder behind {@link aacEncoder}, for the
 * Robolectric host: no compression. Init answers a handle and puts the frame size (4096 bytes)
 * in a[0] and b[0]; Enc appends the PCM frame; Release writes what was appended as a 16-bit PCM
 * WAV file (44.1 kHz, the channel count given to Init) and answers 0.
 */
@Implements(aacEncoder.class)
public class ShadowAacEncoder {
    static final int FRAME = 4096;
    // No static initializers: the package is instrumented, which takes over a class's static block.
    private static Map<Integer, Stream> streams;
    private static int lastHandle;

    static final class Stream {
        final int channels;
        final int sampleRate;
        final ByteArrayOutputStream pcm = new ByteArrayOutputStream();

        Stream(int channels, int sampleRate) {
            this.channels = channels;
            this.sampleRate = sampleRate;
        }
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized int Init(Context context, int bitRate, int channels, int sampleRate, int[] a, int[] b) {
        int handle = ++lastHandle;
        streams().put(handle, new Stream(channels, sampleRate));
        a[0] = FRAME;
        b[0] = FRAME;
        return handle;
    }

    private static synchronized Map<Integer, Stream> streams() {
        if (streams == null) {
            streams = new HashMap<Integer, Stream>();
        }
        return streams;
    }

    private static synchronized Stream stream(int handle) {
        return streams().get(handle);
    }

    @Implementation
    protected int Enc(int handle, int frameSize, byte[] readBuf) {
        Stream s = stream(handle);
        if (s == null) {
            return -1;
        }
        s.pcm.write(readBuf, 0, Math.min(frameSize, readBuf.length));
        return 0;
    }

    @Implementation
    protected int Release(int handle, String path) {
        Stream s;
        synchronized (ShadowAacEncoder.class) {
            s = streams().remove(handle);
        }
        if (s == null) {
            return -1;
        }
        try {
            byte[] data = s.pcm.toByteArray();
            FileOutputStream out = new FileOutputStream(path);
            try {
                out.write(wavHeader(data.length, s.channels, s.sampleRate));
                out.write(data);
            } finally {
                out.close();
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    static byte[] wavHeader(int dataLength, int channels, int sampleRate) {
        int byteRate = sampleRate * channels * 2;
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        putInt(h, 4, 36 + dataLength);
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = (byte) channels;
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        h[32] = (byte) (channels * 2);
        h[34] = 16;
        put(h, 36, "data");
        putInt(h, 40, dataLength);
        return h;
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] h, int at, int v) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) (v >> (8 * i));
        }
    }
}
