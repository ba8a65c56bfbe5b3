package com.ralnenix.libs;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library RalnenixSoundtouch behind {@link SoundTouch}, for the Robolectric
 * host: no pitch shift. doPitch copies its input and answers the frame count (bytes / 4, 16-bit
 * stereo); init answers a handle, setPitch and clear do nothing.
 */
@Implements(SoundTouch.class)
public class ShadowSoundTouch {
    private static int lastHandle;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized int init(Context context, int tempo, int pitch, int channel) {
        return ++lastHandle;
    }

    @Implementation
    protected static int doPitch(byte[] in, byte[] out, int len, int handle) {
        System.arraycopy(in, 0, out, 0, len);
        return len / 4;
    }

    @Implementation
    protected static void setPitch(int index, int pitch) {
    }

    @Implementation
    protected static void clear(int index) {
    }
}
