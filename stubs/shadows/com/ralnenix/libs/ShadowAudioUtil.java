package com.ralnenix.libs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library RalnenixAudioUtil behind {@link AudioUtil}, for the Robolectric
 * host, on 16-bit little-endian PCM: stereoMono widens n bytes of mono into 2n bytes of stereo;
 * volumeChange scales by level / 100; merge adds src into dst with saturation.
 */
@Implements(AudioUtil.class)
public class ShadowAudioUtil {

    @Implementation
    protected static void __staticInitializer__() {
    }

    static void monoToStereo(byte[] src, byte[] dst, int n) {
        int samples = Math.min(n, Math.min(src.length, dst.length / 2)) / 2;
        for (int i = samples - 1; i >= 0; i--) {
            byte lo = src[2 * i];
            byte hi = src[2 * i + 1];
            dst[4 * i] = lo;
            dst[4 * i + 1] = hi;
            dst[4 * i + 2] = lo;
            dst[4 * i + 3] = hi;
        }
    }

    private static int sample(byte[] b, int i) {
        return (short) ((b[i] & 0xff) | (b[i + 1] << 8));
    }

    private static void store(byte[] b, int i, int v) {
        v = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
        b[i] = (byte) v;
        b[i + 1] = (byte) (v >> 8);
    }

    @Implementation
    protected static void stereoMono(byte[] src, byte[] dst, int n, int channel) {
        monoToStereo(src, dst, n);
    }

    @Implementation
    protected static void volumeChange(byte[] buf, int len, int level) {
        for (int i = 0; i + 1 < Math.min(len, buf.length); i += 2) {
            store(buf, i, sample(buf, i) * level / 100);
        }
    }

    @Implementation
    protected static void merge(byte[] src, byte[] dst, int len) {
        for (int i = 0; i + 1 < Math.min(len, Math.min(src.length, dst.length)); i += 2) {
            store(dst, i, sample(src, i) + sample(dst, i));
        }
    }
}
