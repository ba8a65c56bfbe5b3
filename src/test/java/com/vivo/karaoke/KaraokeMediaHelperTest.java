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

@RunWith(RobolectricTestRunner.class)
public class KaraokeMediaHelperTest {

    /** Settings reach the HAL only while its KTV mode is switched on. */
    @Test
    public void ktvSwitchGatesTheSettings() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        KaraokeMediaHelper helper = new KaraokeMediaHelper(context);
        assertFalse(helper.isKtvAvailable());
        helper.disableKtv();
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
