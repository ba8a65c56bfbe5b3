/*
 * Hosts a KaraokePlayFragment4 full screen for camera karaoke, passing it the audio flag and
 * camera rotation from the launch intent and keeping the screen on. The activity registers itself
 * with HeadsetMonitor and forwards headset changes to the fragment. Its lifecycle drives the
 * fragment: onPause pauses playback, stops recording and gives up audio focus, and onResume takes
 * focus back and reopens the camera.
 */
package com.ralnenix.common.play.karaoke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.ui.SizeAwareLayout;
import com.ralnenix.common.work.effect.AudioEffectManager;
import com.ralnenix.karaoke.manager.AudioFocusManager;
import com.ralnenix.karaoke.manager.ScreenMonitor;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.ArrayList;

public class KaraokeCameraPlayActivity extends FragmentActivity implements HeadsetListener {
    KaraokePlayFragment4 player;

    /**
     * Extras use fixed keys; audioEnabled goes under isOrigin and cameraRotation under key, the
     * two that onCreate reads back into the fragment.
     */
    public static void start(Activity activity, ProgramModel model, boolean chorus, boolean online, boolean audioEnabled, boolean fromPhone, int cameraRotation) {
        Intent intent = new Intent(activity, KaraokeCameraPlayActivity.class);
        ArrayList arrayList = new ArrayList();
        arrayList.add(model);
        intent.putExtra("model", model);
        intent.putExtra("hechang", chorus);
        intent.putExtra("online", online);
        intent.putExtra("isOrigin", audioEnabled);
        intent.putExtra("fromPhone", fromPhone);
        intent.putExtra("key", cameraRotation);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override // com.ralnenix.common.play.karaoke.HeadsetListener
    public final void onHeadsetChanged(boolean connected) {
        if (this.player != null) {
            this.player.onHeadsetChanged(connected);
        }
        // Noise suppression is reapplied on every headset change, even with no fragment.
        AudioEffectManager.applyNoiseSuppression();
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SizeAwareLayout rootLayout = new SizeAwareLayout(this, null);
        rootLayout.setId(251658257);
        // -1 is opaque white as an ARGB int.
        rootLayout.setBackgroundColor(-1);
        setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.player = new KaraokePlayFragment4();
        // Both fields are set before addFragment, so they are in place before the fragment is
        // added.
        this.player.audioEnabled = getIntent().getBooleanExtra("isOrigin", false);
        this.player.cameraRotation = getIntent().getIntExtra("key", 0);
        AppUtils.addFragment(this, this.player);
        AppUtils.keepScreenOn(this);
        // Takes over the single HeadsetMonitor listener from any earlier screen.
        HeadsetMonitor.getInstance(this).setListener(this);
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // 4 is KEYCODE_BACK: the fragment's goBack handles it and the key is consumed; other keys
        // fall to the default handling.
        if (keyCode == 4) {
            this.player.goBack();
            handled = true;
        }
        if (!handled) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override // android.app.Activity
    protected void onPause() {
        // Teardown runs before super.onPause: effects are released only when work is available,
        // then playback is paused and recording stopped before focus is abandoned.
        ScreenMonitor.getInstance(this).unregister();
        if (AppUtils.isWorkAvailable()) {
            AudioEffectManager.release();
        }
        this.player.pausePlay();
        this.player.stopRecording();
        AudioFocusManager.getInstance(getApplicationContext()).abandonFocus();
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onResume() {
        // Mirrors onPause in reverse: audio focus first, then the fragment's camera.
        AudioFocusManager.getInstance(getApplicationContext()).requestFocus();
        if (this.player != null) {
            this.player.reopenCamera();
        }
        super.onResume();
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onDestroy() {
        // Cleared only while this screen or its fragment holds it: the karaoke screen below has
        // already taken it back in its onResume, before this onDestroy runs.
        HeadsetMonitor monitor = HeadsetMonitor.getInstance(this);
        if (monitor.listener == this || monitor.listener == this.player) {
            monitor.setListener((HeadsetListener) null);
        }
        super.onDestroy();
    }
}
