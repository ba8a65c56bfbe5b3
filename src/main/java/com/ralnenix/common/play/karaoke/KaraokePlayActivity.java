/*
 * Full-screen host for karaoke playback that picks between two fragments: KaraokePlayFragment3
 * when the intent asks for karaoke mode, which also hides the status bar and forces landscape
 * once, and KaraokePlayFragment otherwise. The launch and start overloads all end in one launch
 * that refuses to open during an active call and otherwise packs the song and flags into the
 * intent. Saved state marks a recreated instance so the new fragment is told it is not a first
 * entry. Lifecycle callbacks apply and release audio effects, pause the fragment and take or give
 * up audio focus, and key events go to the fragment for back and seeking.
 */
package com.ralnenix.common.play.karaoke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.ui.SizeAwareLayout;
import com.ralnenix.common.work.effect.AudioEffectManager;
import com.ralnenix.karaoke.manager.AudioFocusManager;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public class KaraokePlayActivity extends BaseFragmentActivity {
    /**
     * True only when recreated from saved state, since onSaveInstanceState always stores true.
     */
    boolean autoCreated = false;
    private boolean karaokeMode = false;
    /**
     * Limits the landscape request to the first onResume of this instance.
     */
    private boolean orientationForced = false;
    KaraokePlayFragment2 playFragment;

    public static void launch(Activity activity, ProgramModel model) {
        // Unlike the three- and four-argument forms, this default opens in karaoke mode.
        launch(activity, model, false, false, false, true);
    }

    /** The name most callers use for launch. */
    public static void start(Activity activity, ProgramModel model, boolean chorus) {
        launch(activity, model, chorus);
    }

    public static void start(Activity activity, ProgramModel model, boolean chorus, boolean online) {
        launch(activity, model, chorus, online);
    }

    public static void start(Activity activity, ProgramModel model, boolean chorus, boolean online, boolean fromPhone, boolean karaokeMode) {
        launch(activity, model, chorus, online, fromPhone, karaokeMode);
    }

    public static void launch(Activity activity, ProgramModel model, boolean chorus) {
        launch(activity, model, chorus, false);
    }

    public static void launch(Activity activity, ProgramModel model, boolean chorus, boolean online) {
        launch(activity, model, chorus, online, false, false);
    }

    public static void launch(Activity activity, ProgramModel model, boolean chorus, boolean online, boolean fromPhone, boolean karaokeMode) {
        // During an active phone call a toast is shown and nothing is launched.
        if (AppUtils.isCallActive(activity)) {
            AppUtils.showToast(activity, AppUtils.getResString(activity, R.string.mv_thzbnkg));
            return;
        }
        Intent intent = new Intent(activity, KaraokePlayActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("isKaraokeMode", karaokeMode);
        intent.putExtra("hechang", chorus);
        intent.putExtra("online", online);
        intent.putExtra("fromPhone", fromPhone);
        // Always false in the intent; onCreate reads isAutoCreate only from the saved state.
        intent.putExtra("isAutoCreate", false);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override // com.ralnenix.common.activity.base.BaseFragmentActivity
    protected final Fragment createFragment() {
        if (this.karaokeMode) {
            this.playFragment = new KaraokePlayFragment3();
        } else {
            this.playFragment = new KaraokePlayFragment();
        }
        Bundle args = new Bundle();
        // enterFlag is true for a fresh start and false after recreation.
        args.putBoolean("enterFlag", !this.autoCreated);
        this.playFragment.setArguments(args);
        return this.playFragment;
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        if (AppUtils.isWorkAvailable()) {
            AudioEffectManager.applyCurrentEffect();
        }
        if (savedInstanceState != null) {
            this.autoCreated = savedInstanceState.getBoolean("isAutoCreate");
        }
        // autoCreated and karaokeMode, which createFragment reads, are both set before
        // super.onCreate.
        this.karaokeMode = getIntent().getBooleanExtra("isKaraokeMode", false);
        super.onCreate(savedInstanceState);
        if (this.karaokeMode) {
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN.
            getWindow().addFlags(1024);
        }
        // 3 is AudioManager.STREAM_MUSIC, so the volume keys adjust playback volume.
        setVolumeControlStream(3);
        SizeAwareLayout rootLayout = new SizeAwareLayout(this, null);
        rootLayout.setId(251658257);
        rootLayout.setBackgroundColor(-1);
        setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AppUtils.keepScreenOn(this);
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onDestroy() {
        // Unlike the camera screen, this clears the headset listener whoever holds it.
        HeadsetMonitor.getInstance(this).setListener((HeadsetListener) null);
        AudioEffectManager.saveVolumes(this);
        super.onDestroy();
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // 4 is KEYCODE_BACK and 79 KEYCODE_HEADSETHOOK; both are consumed. Any other key is
        // consumed only if work is available and the fragment's canSeek accepts it, else it goes
        // to the default handling.
        if (keyCode == 4) {
            this.playFragment.goBack();
        } else if (keyCode != 79 && (this.playFragment == null || !AppUtils.isWorkAvailable() || !this.playFragment.canSeek(keyCode))) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The headset hook is swallowed on release too, matching onKeyDown.
        if (keyCode == 79) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onPause() {
        // Unlike onResume, super runs first here; effects are released only when work is
        // available.
        super.onPause();
        if (AppUtils.isWorkAvailable()) {
            AudioEffectManager.release();
        }
        this.playFragment.pausePlay();
        AudioFocusManager.getInstance(getApplicationContext()).abandonFocus();
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onResume() {
        AudioFocusManager.getInstance(getApplicationContext()).requestFocus();
        super.onResume();
        if (this.karaokeMode && !this.orientationForced) {
            this.orientationForced = true;
            // Orientation 1 is portrait; 0 requests SCREEN_ORIENTATION_LANDSCAPE.
            if (getResources().getConfiguration().orientation == 1) {
                setRequestedOrientation(0);
            }
        }
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onSaveInstanceState(Bundle outState) {
        // Marks the next instance built from this state as auto-created.
        outState.putBoolean("isAutoCreate", true);
        super.onSaveInstanceState(outState);
    }
}
