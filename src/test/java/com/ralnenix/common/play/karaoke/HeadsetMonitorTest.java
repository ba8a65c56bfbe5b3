package com.ralnenix.common.play.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Headset detection as the start (PreloadTask) and the play screens use it: the plug broadcast
 * sets the headset and microphone flags and tells the screen; a broadcast without a state is
 * ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadsetMonitorTest {

    static Intent plug(Integer state, int microphone) {
        Intent intent = new Intent("android.intent.action.HEADSET_PLUG");
        if (state != null) {
            intent.putExtra("state", state.intValue());
        }
        intent.putExtra("microphone", microphone);
        return intent;
    }

    @Test
    public void plugAndUnplugReachTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        HeadsetMonitor.instance = null;
        final List<Boolean> heard = new ArrayList<Boolean>();
        HeadsetMonitor.getInstance(app).setListener(new HeadsetListener() {
            @Override
            public void onHeadsetChanged(boolean connected) {
                heard.add(connected);
            }
        });

        app.sendBroadcast(plug(1, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HeadsetMonitor.headsetPlugged);
        assertTrue(HeadsetMonitor.microphoneOn);

        app.sendBroadcast(plug(null, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HeadsetMonitor.headsetPlugged);

        app.sendBroadcast(plug(0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(HeadsetMonitor.headsetPlugged);
        assertFalse(HeadsetMonitor.microphoneOn);
        // The current state when the screen registers, then each plug event.
        assertEquals("[false, true, false]", heard.toString());
    }
}
