package com.vivo.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KaraokeMediaHelperTest.KtvAudioHal.class)
public class KaraokeMediaHelperTest {

    /** A vivo audio HAL with its KTV mode present and off: answers "key=value", "" for unknown keys. */
    @Implements(AudioManager.class)
    public static class KtvAudioHal extends ShadowAudioManager {
        private final Map<String, String> values = new HashMap<String, String>();

        public KtvAudioHal() {
            values.put("vivo_ktv_mode", "0");
        }

        @Implementation
        @Override
        protected void setParameters(String keyValuePairs) {
            for (String pair : keyValuePairs.split(";")) {
                String[] kv = pair.split("=");
                values.put(kv[0], kv[1]);
            }
        }

        @Implementation
        @Override
        protected String getParameters(String key) {
            return values.containsKey(key) ? key + "=" + values.get(key) : "";
        }
    }

    /** Settings reach the HAL only while its KTV mode is switched on. */
    @Test
    public void ktvSwitchGatesTheSettings() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        KaraokeMediaHelper helper = new KaraokeMediaHelper(context);
        assertTrue(helper.isKtvAvailable());
        assertFalse(helper.isKtvOn());
        helper.setRoomType(3);
        assertEquals("", audio.getParameters("vivo_ktv_room_type"));

        helper.enableKtv();
        assertTrue(helper.isKtvOn());
        helper.setRoomType(3);
        assertEquals(3, helper.getRoomType());
    }
}
