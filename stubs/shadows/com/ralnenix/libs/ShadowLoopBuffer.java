package com.ralnenix.libs;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library Audiocnloop behind {@link LoopBuffer}, for the Robolectric host:
 * a byte ring per id. init takes the size in bytes first (callers pass it so) and returns an id
 * above 0; put answers 0 when stored and 1 when full; read answers 0 only for a full read, else -1.
 */
@Implements(LoopBuffer.class)
public class ShadowLoopBuffer {
    // No static initializers: the package is instrumented, which takes over a class's static block.
    private static Map<Integer, Ring> rings;
    private static int lastId;

    static final class Ring {
        final byte[] data;
        int readPos;
        int count;

        Ring(int size) {
            data = new byte[size];
        }
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    private static synchronized Map<Integer, Ring> rings() {
        if (rings == null) {
            rings = new HashMap<Integer, Ring>();
        }
        return rings;
    }

    private static synchronized Ring ring(int id) {
        return rings().get(id);
    }

    @Implementation
    protected static synchronized int init(int sizeBytes, int channels) {
        int id = ++lastId;
        rings().put(id, new Ring(Math.max(sizeBytes, 4096)));
        return id;
    }

    @Implementation
    protected static synchronized void release(int id) {
        rings().remove(id);
    }

    @Implementation
    protected static int put(byte[] from, int size, int id) {
        Ring r = ring(id);
        if (r == null) {
            return -1;
        }
        synchronized (r) {
            if (r.data.length - r.count < size) {
                return 1;
            }
            int writePos = (r.readPos + r.count) % r.data.length;
            for (int i = 0; i < size; i++) {
                r.data[(writePos + i) % r.data.length] = from[i];
            }
            r.count += size;
            return 0;
        }
    }

    @Implementation
    protected static int read(byte[] out, int size, int id) {
        Ring r = ring(id);
        if (r == null) {
            return -1;
        }
        synchronized (r) {
            if (r.count < size) {
                return -1;
            }
            for (int i = 0; i < size; i++) {
                out[i] = r.data[(r.readPos + i) % r.data.length];
            }
            r.readPos = (r.readPos + size) % r.data.length;
            r.count -= size;
            return 0;
        }
    }

    /** Skips up to n bytes; answers the count skipped. */
    @Implementation
    protected static int stepRead(int n, int id) {
        Ring r = ring(id);
        if (r == null) {
            return -1;
        }
        synchronized (r) {
            int skip = Math.min(n, r.count);
            r.readPos = (r.readPos + skip) % r.data.length;
            r.count -= skip;
            return skip;
        }
    }
}
