package com.ralnenix.common.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.play.karaoke.HeadsetMonitor;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Hosts WorkFragment after a recording: preview, effects, save and upload of the new work. Back
 * goes to the fragment.
 */
public class WorkPlaySaveActivity extends BaseFragmentActivity {

    /**
     * camera: the recording has a camera video; recStart: where the voice starts in the song, in
     * ms; recTotal: the recording's length in ms; qingChang: sung a cappella.
     */
    public static void start(Activity activity, ProgramModel model, boolean camera, boolean chorus,
                             int recStart, int recTotal, boolean qingChang) {
        Intent intent = new Intent(activity, WorkPlaySaveActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("camera", camera);
        intent.putExtra("isChorus", chorus);
        intent.putExtra("rec_start", (float) recStart);
        intent.putExtra("rec_total", (float) recTotal);
        intent.putExtra("isQingChang", qingChang);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment() {
        Intent intent = getIntent();
        Bundle args = new Bundle();
        args.putParcelable("model", intent.getParcelableExtra("model"));
        args.putBoolean("camera", intent.getBooleanExtra("camera", false));
        args.putBoolean("isChorus", intent.getBooleanExtra("isChorus", false));
        // The voice was recorded through a headset when one is plugged in now.
        args.putBoolean("isHeadSet", HeadsetMonitor.headsetPlugged);
        args.putFloat("rec_start", intent.getFloatExtra("rec_start", 0));
        args.putFloat("rec_total", intent.getFloatExtra("rec_total", 0));
        args.putBoolean("isQingChang", intent.getBooleanExtra("isQingChang", false));
        WorkFragment fragment = new WorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys adjust the music stream (STREAM_MUSIC).
        setVolumeControlStream(3);
    }
}
