package com.ralnenix.libs;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library RalnenixReverb behind {@link AudioReverb}, for the Robolectric
 * host: no reverb. process widens n bytes of 16-bit mono into 2n bytes of stereo and answers 2n;
 * init, the mode and parameter setters and destroy do nothing.
 */
@Implements(AudioReverb.class)
public class ShadowAudioReverb {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void init(Context context, int sampleRate, int channel) {
    }

    @Implementation
    protected static int process(byte[] src, byte[] dest, int n) {
        ShadowAudioUtil.monoToStereo(src, dest, n);
        return 2 * n;
    }

    @Implementation
    protected static void destroy() {
    }

    @Implementation
    protected static void setParams(int[] param, int[] value) {
    }

    @Implementation
    protected static void setKTVMode() {
    }

    @Implementation
    protected static void setConcertMode() {
    }

    @Implementation
    protected static void setBoyMode() {
    }

    @Implementation
    protected static void setGirlMode() {
    }

    @Implementation
    protected static void setValleyMode() {
    }

    @Implementation
    protected static void setStudioMode() {
    }

    @Implementation
    protected static void setGainDis(int[] gain) {
    }
}
