/*
 * Hosts song search and ties the download controller, audio effects and audio focus to the
 * activity's lifecycle. Audio focus is requested on resume and given up on pause, and the effect
 * volumes are saved on destroy.
 */
package com.ralnenix.common.mvlib;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.work.effect.AudioEffectManager;
import com.ralnenix.karaoke.manager.AudioFocusManager;

public class IMusicSearchActivity extends BaseFragmentActivity {

    @Override
    protected Fragment createFragment() {

        return new SongSearchFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both calls run before super.onCreate, so they are set up before any of the base class's
        // creation work.
        DownloadController.getInstance(this);
        AudioEffectManager.init(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        AudioEffectManager.saveVolumes(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        AudioFocusManager.getInstance(getApplicationContext()).abandonFocus();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioFocusManager.getInstance(getApplicationContext()).requestFocus();
    }
}
