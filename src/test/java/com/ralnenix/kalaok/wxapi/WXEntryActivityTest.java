package com.ralnenix.kalaok.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat shows an app message: its extInfo opens the app's own link and the entry closes. */
    @Test
    public void showMessageOpensTheAppLink() {
        Intent fromWeChat = new Intent();
        fromWeChat.putExtra("_wxapi_command_type", 4);
        fromWeChat.putExtra("_wxappextendobject_extInfo", "angelkaraokeweb%3A%2F%2Fto%3Dsong%26id%3D5");
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("angelkaraokeweb://?to=wx&extInfo=to=song&id=5", started.getDataString());
        assertTrue(activity.isFinishing());
    }
}
