package com.ralnenix.libs;

import android.content.Context;

import com.ralnenix.karaoke.listener.AACDecoderListener;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library AudiocnMP4codec's decoder behind {@link AACDecoder}, for the
 * Robolectric host. It "decodes" a 44.1 kHz 16-bit stereo PCM file (raw, or WAV whose 44-byte
 * header it skips): init fills info[0] with the channel count (2), info[1] with the sample rate and
 * info[2] with the number of 4096-byte frames, and answers a handle; for a file it can't read it
 * answers -1 with info[0] = 0. decode hands the PCM to the listener in 4096-byte chunks, then ends.
 */
@Implements(AACDecoder.class)
public class ShadowAACDecoder {
    static final int FRAME = 4096;
    // No static initializers: the package is instrumented, which takes over a class's static block.
    private static Map<Long, Source> sources;
    private static long lastHandle;

    static final class Source {
        final byte[] pcm;
        volatile boolean stopped;

        Source(byte[] pcm) {
            this.pcm = pcm;
        }
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    static byte[] readPcm(String path) {
        try {
            File file = new File(path);
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int off = 0;
                while (off < bytes.length) {
                    int n = in.read(bytes, off, bytes.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
            } finally {
                in.close();
            }
            if (bytes.length >= 44 && bytes[0] == 'R' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == 'F') {
                byte[] pcm = new byte[bytes.length - 44];
                System.arraycopy(bytes, 44, pcm, 0, pcm.length);
                return pcm;
            }
            return bytes;
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected static long init(Context context, String path, int[] info) {
        byte[] pcm = path == null ? null : readPcm(path);
        if (pcm == null || pcm.length == 0) {
            info[0] = 0;
            return -1;
        }
        info[0] = 2;
        info[1] = 44100;
        info[2] = (pcm.length + FRAME - 1) / FRAME;
        synchronized (ShadowAACDecoder.class) {
            long handle = ++lastHandle;
            sources().put(handle, new Source(pcm));
            return handle;
        }
    }

    private static synchronized Map<Long, Source> sources() {
        if (sources == null) {
            sources = new HashMap<Long, Source>();
        }
        return sources;
    }

    private static synchronized Source source(long handle) {
        return sources().get(handle);
    }

    @Implementation
    protected static void decode(long handle, AACDecoderListener listener) {
        Source s = source(handle);
        if (s != null) {
            for (int off = 0; off < s.pcm.length && !s.stopped; off += FRAME) {
                int len = Math.min(FRAME, s.pcm.length - off);
                byte[] chunk = new byte[len];
                System.arraycopy(s.pcm, off, chunk, 0, len);
                listener.onDecodeing(handle, chunk, len);
            }
        }
        listener.onDecodeEnd(handle);
    }

    @Implementation
    protected static void stop(long handle) {
        Source s = source(handle);
        if (s != null) {
            s.stopped = true;
        }
    }

    @Implementation
    protected static void release(long handle) {
        synchronized (ShadowAACDecoder.class) {
            sources().remove(handle);
        }
    }
}
