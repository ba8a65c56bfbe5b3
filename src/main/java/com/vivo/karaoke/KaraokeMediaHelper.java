/*
 * Controls a karaoke mode in the audio hardware by writing and reading "key=value" strings through
 * AudioManager.setParameters and getParameters. enableKtv and disableKtv write the mode flag
 * directly. Every other setter first reads the flag back with isKtvOn and does nothing unless it
 * is 1, so enableKtv must come before settings are changed. Setter writes are serialized on a
 * private lock. Getters parse the reply with readIntParam and give 0 when it is malformed or names
 * another key.
 */
package com.vivo.karaoke;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import java.util.StringTokenizer;

public final class KaraokeMediaHelper {

    private static final String TAG = "KaraokeMediaHelper";

    /**
     * Serializes the setter writes of this instance; reads and the enable and disable calls do not
     * take it.
     */
    private final Object lock = new Object();

    /**
     * A reply such as "key=3" splits into two tokens and yields 3. An empty reply, "key=" or
     * "key=1=2" has a different token count and yields 0. A non-numeric value makes parseInt throw
     * NumberFormatException.
     */
    private int readIntParam(String key) {
        String result = audioManager.getParameters(key);
        Log.v(TAG, "getKTVParam: " + result);
        StringTokenizer tokenizer = new StringTokenizer(result, "=");
        if (tokenizer.countTokens() != 2) {
            Log.e(TAG, "isKTVMode: malformated string " + result);
        } else {
            String keyFound = tokenizer.nextToken();
            // A reply naming a different key is treated as 0 rather than as an error.
            if (key.equals(keyFound)) {
                return Integer.parseInt(tokenizer.nextToken());
            }
            return 0;
        }
        return 0;
    }

    /**
     * Queries the audio service on every call, so setters see mode changes made outside this
     * class.
     */
    private boolean requireKtvOn() {
        if (!isKtvOn()) {
            Log.d(TAG, "KTV Mode switch is not open!");
            return false;
        }
        return true;
    }

    private Context context;
    private AudioManager audioManager;

    public KaraokeMediaHelper(Context context) {
        this.context = context;
        // The audio service is fetched once and shared by all later reads and writes.
        audioManager = (AudioManager) this.context
                .getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Tests whether the platform understands the mode key: a well-formed reply with value 0 or 1
     * counts as available, whether the mode is on or off, while an empty reply gives false.
     */
    public final boolean isKtvAvailable() {
        boolean bReturn = false;
        String result = audioManager.getParameters("vivo_ktv_mode");
        StringTokenizer tokenizer = new StringTokenizer(result, "=");
        int count = tokenizer.countTokens();
        if (count == 2) {
            String key = tokenizer.nextToken();
            String value = tokenizer.nextToken();
            if (key.equals("vivo_ktv_mode")) {
                int mode = Integer.parseInt(value);
                if (mode == 1 || mode == 0) {
                    bReturn = true;
                }
            }
        }
        return bReturn;
    }

    public final boolean isKtvOn() {
        boolean bReturn = false;
        String result = audioManager.getParameters("vivo_ktv_mode");
        Log.v(TAG, "isKTVMode: result = " + result);
        StringTokenizer tokenizer = new StringTokenizer(result, "=");
        int count = tokenizer.countTokens();
        if (count != 2) {
            Log.e(TAG, "isKTVMode: malformated string " + result);
        } else {
            String key = tokenizer.nextToken();
            String value = tokenizer.nextToken();
            if (key.equals("vivo_ktv_mode")) {
                // Only the exact value 1 means on; 0, any other number and malformed replies all
                // count as off.
                bReturn = Integer.parseInt(value) == 1;
            }
        }
        return bReturn;
    }

    public final void enableKtv() {
        // Every setter below stays a no-op until a later isKtvOn read returns 1.
        audioManager.setParameters("vivo_ktv_mode=1");
    }

    public final void disableKtv() {
        audioManager.setParameters("vivo_ktv_mode=0");
    }

    public final void setPlaySource(int mode) {
        // The value is appended as decimal text with no range check here.
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                // The null check only skips the write, and the caller gets no sign that nothing
                // was sent.
                audioManager.setParameters("vivo_ktv_play_source=" + mode);
            }
        }
    }

    public final void setRecSourceKtv() {
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                // Takes no argument and always writes the value 1.
                audioManager.setParameters("vivo_ktv_rec_source=1");
            }
        }
    }

    public final void setVolumeMic(int vol) {
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                audioManager.setParameters("vivo_ktv_volume_mic=" + vol);
            }
        }
    }

    public final void disableVolumeEcho() {
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                // Always writes 0; this class has no method that writes a non-zero echo value.
                audioManager.setParameters("vivo_ktv_volume_echo=0");
            }
        }
    }

    public final void setNsMode(int mode) {
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                audioManager.setParameters("vivo_ktv_ns_mode=" + mode);
            }
        }
    }

    public final void setRoomType(int type) {
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                audioManager.setParameters("vivo_ktv_room_type=" + type);
            }
        }
    }

    /**
     * The five band setters differ only in the key suffix 1 to 5, and each pairs with the getter
     * of the same band.
     */
    public final void setMicEqBand1(int band) {
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                audioManager.setParameters("vivo_ktv_miceq_band1=" + band);
            }
        }
    }

    public final void setMicEqBand2(int band) {
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                audioManager.setParameters("vivo_ktv_miceq_band2=" + band);
            }
        }
    }

    public final void setMicEqBand3(int band) {
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                audioManager.setParameters("vivo_ktv_miceq_band3=" + band);
            }
        }
    }

    public final void setMicEqBand4(int band) {
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                audioManager.setParameters("vivo_ktv_miceq_band4=" + band);
            }
        }
    }

    public final void setMicEqBand5(int band) {
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                audioManager.setParameters("vivo_ktv_miceq_band5=" + band);
            }
        }
    }

    public final void setKeyControl(int value) {
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                audioManager.setParameters("vivo_ktv_key_control=" + value);
            }
        }
    }

    public final void setExtSpeaker(int mode) {
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                audioManager.setParameters("vivo_ktv_ext_speaker=" + mode);
            }
        }
    }

    public final void setVocalCancel(int mode) {
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                audioManager.setParameters("vivo_ktv_vocal_cancel=" + mode);
            }
        }
    }

    public final void setPresetEffect(int effect) {
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                audioManager.setParameters("vivo_ktv_preset_effect=" + effect);
            }
        }
    }

    public final void setFbDelay(int fbDelay) {
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                audioManager.setParameters("vivo_ktv_fb_dly=" + fbDelay);
            }
        }
    }

    public final void setFbGain(int fbGain) {
        if (!requireKtvOn()) return;
        synchronized (lock) {
            if (audioManager != null) {
                audioManager.setParameters("vivo_ktv_fb_gain=" + fbGain);
            }
        }
    }

    /**
     * Getters do not check isKtvOn, so when the mode is off they return whatever the audio service
     * reports, or 0 for a malformed reply.
     */
    public final int getMicEqBand1() {
        return readIntParam("vivo_ktv_miceq_band1");
    }

    public final int getMicEqBand2() {
        return readIntParam("vivo_ktv_miceq_band2");
    }

    public final int getMicEqBand3() {
        return readIntParam("vivo_ktv_miceq_band3");
    }

    public final int getMicEqBand4() {
        return readIntParam("vivo_ktv_miceq_band4");
    }

    public final int getMicEqBand5() {
        return readIntParam("vivo_ktv_miceq_band5");
    }

    public final int getFbGain() {
        return readIntParam("vivo_ktv_fb_gain");
    }

    /**
     * Reads the same shortened key that setFbDelay writes, so the two strings must change
     * together.
     */
    public final int getFbDelay() {
        return readIntParam("vivo_ktv_fb_dly");
    }

    public final int getRoomType() {
        return readIntParam("vivo_ktv_room_type");
    }

}
