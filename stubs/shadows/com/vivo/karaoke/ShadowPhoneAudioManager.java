package com.vivo.karaoke;

import android.media.AudioManager;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * Stand-in for the phone's audio driver behind {@link AudioManager}'s parameters, for the Robolectric
 * host (which answers null). As a phone does, getParameters answers "key=value" for a key that
 * setParameters stored ("k1=v1;k2=v2" pairs) and "" for a key nobody set, such as the OEM KTV keys
 * that KaraokeMediaHelper reads.
 */
@Implements(AudioManager.class)
public class ShadowPhoneAudioManager extends ShadowAudioManager {
    private final Map<String, String> parameters = new HashMap<String, String>();

    @Implementation
    @Override
    protected void setParameters(String keyValuePairs) {
        for (String pair : keyValuePairs.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                parameters.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }

    @Implementation
    @Override
    protected String getParameters(String keys) {
        StringBuilder out = new StringBuilder();
        for (String key : keys.split(";")) {
            if (parameters.containsKey(key)) {
                out.append(out.length() == 0 ? "" : ";").append(key).append('=').append(parameters.get(key));
            }
        }
        return out.toString();
    }
}
