/*
 * Screen fragment that drives karaoke playback and recording through a KaraokeRemotePlayer and
 * shows its state in three buttons and a seek bar. onAttach stores the activity and creates the
 * controller. onCreate then builds PlayParams from the intent's ProgramModel and hands them over,
 * and onResume starts playback once. Clicks pass a rate limit and then go to startPlay,
 * onRecordClicked or stopRecording. The controller reports back through the KaraokePlayView
 * callbacks, which set playState and the button images. Incoming calls and headset changes feed in
 * through listeners, and a recording longer than five seconds goes on to WorkPlaySaveActivity.
 */
package com.ralnenix.common.play.karaoke;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.play.MediaSource;
import com.ralnenix.common.ui.list.ImageButton;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.widget.PlaySeekBar;
import com.ralnenix.common.work.WorkPlaySaveActivity;
import com.ralnenix.common.work.effect.AudioEffectManager;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;
import com.ralnenix.karaoke.utils.StoragePaths;
import com.ralnenix.common.activity.base.BaseFragment;

public class KaraokePlayFragment2 extends BaseFragment implements View.OnClickListener, KaraokePlayView, HeadsetListener {
    public Activity activity;
    protected int screenWidth;
    protected int screenHeight;
    protected PlaySeekBar seekBar;
    protected LabelView2 controlPanel;
    protected ImageButton playButtons;
    protected ImageButton recordButtons;
    protected ImageButton extraButtons;
    protected KaraokeRemotePlayer controller;
    /** 0 = stopped, 1 = playing, 2 = paused. */
    protected int playState;
    /**
     * Holds the last value passed to onDurationChanged.
     */
    protected int progressPos;
    protected boolean recordSaved = false;
    /**
     * Cleared by stopAndReset or disableAutoSave so a failed-record result does not save.
     * startPlayback sets it again.
     */
    protected boolean saveOnFinish = true;
    protected PlayParams playParams;
    protected boolean firstResume = true;
    TelephonyManager telephonyManager;
    PhoneCallListener phoneCallListener;
    /**
     * Minimum gap passed to AppUtils.allowAction. Clicks closer together than this are dropped.
     */
    long clickIntervalMs = 900;
    /**
     * Counts dropped clicks in a row; the next accepted click resets it.
     */
    int clickCount = 0;

    @Override
    public void onPanelClick(View v) {}

    /** Default: not seekable. */
    public boolean canSeek(int pos) { return false; }

    @Override
    public void onViewTouched(View v) {}

    /** Default: no-op. */
    public void onRecordShort() {}

    private void onRecordClicked() {
        // Clicks during a controller transition are ignored. While the controller is running, a
        // click stops recording.
        if (controller.isTransitioning()) return;
        if (controller.isRunning()) {
            AppLogger.log("onRecordClicked ---------------- ");
            stopRecording();
            return;
        }
        if (!AppUtils.isCacheSpaceAvailable()) {
            AppUtils.showNoSdcardToast(activity);
            return;
        }
        // If not yet playing, starts or resumes in record mode. If already playing, recording
        // begins now.
        if (playState != 1) {
            startPlay(true);
        } else {
            startRecordFlow();
        }
    }

    private void startPlay(boolean isRecordMode) {
        // The mode is set before the branch, so both start and resume use it. State 1 toggles to
        // pause instead.
        controller.setReady(isRecordMode);
        if (playState == 0) startPlayback(isRecordMode);
        else if (playState == 2) controller.resume();
        else pausePlay();
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.allowAction(clickIntervalMs)) {
            clickCount = clickCount + 1;
            // From the sixth dropped click in a row, each further one shows the toast. For
            // example, the 7th gives 7, is capped back to 6 and toasts again, so the counter does
            // not grow.
            if (clickCount > 5) {
                clickCount = 6;
                AppUtils.showToast(getActivity(), "您的操作太频繁，请休息一下吧");
            }
            return;
        }
        clickCount = 0;
        if (v == playButtons.titleView.getView()) {
            // While the engine runs, the play button acts like the record button and stops
            // recording.
            if (controller.isRunning()) onRecordClicked();
            else startPlay(false);
        } else if (v == recordButtons.titleView.getView()) {
            onRecordClicked();
        } else if (v == extraButtons.titleView.getView()) {
            // The third button only stops recording.
            stopRecording();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        telephonyManager = (TelephonyManager) getActivity().getSystemService("phone");
        phoneCallListener = new PhoneCallListener(this);
        // PhoneCallListener stops recording when the phone rings. onDestroy unregisters it.
        telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);

        // activity and controller come from onAttach, which runs before onCreate.
        Intent intent = activity.getIntent();
        playParams = new PlayParams();
        ProgramModel program = (ProgramModel) intent.getParcelableExtra("model");
        playParams.model = program;
        // Id "1" marks the a cappella item, which always plays as audio only.
        if (((ProgramModel) playParams.model).id.equals("1")) {
            playParams.acappella = true;
            playParams.audioOnly = true;
        } else {
            playParams.acappella = false;
        }
        playParams.hechang = intent.getBooleanExtra("hechang", false);
        playParams.online = intent.getBooleanExtra("online", false);
        playParams.localSong = intent.getBooleanExtra("fromPhone", false);
        // Online items are audio only. Items with upType 1 or 3 use MV mode and fall back to audio
        // only when there is no paired song path. The rest are audio only when mode is 1. The
        // middle branch assigns audioOnly outright, so it can also clear the value set above.
        if (playParams.online) {
            playParams.audioOnly = true;
        } else if (program.upType != 1 && program.upType != 3) {
            playParams.audioOnly = program.mode == 1;
        } else {
            playParams.mvMode = true;
            if (program.songPath == null) {
                playParams.audioOnly = true;
            }
        }
        playParams.audioPath = program.path;
        playParams.lyricPath = program.lrcPath;
        playParams.pairedAudioPath = program.songPath;
        playParams.videoUrl = program.mvPath;
        // A cappella items start with the play button disabled until playback begins.
        if (playParams.acappella) {
            playButtons.titleView.setEnabled(false);
            playButtons.titleView.setImageDrawable(DrawableUtils.createResourceStateDrawable(activity, R.drawable.k30_w_sjls_bf_bkd, R.drawable.k30_w_sjls_bf_bkd));
        }
        // The controller gets the params now. Playback itself starts from onResume or a click.
        controller.setSource(playParams);
    }

    protected void playWithDefault() {
        // autoRecord decides whether the automatic start also records.
        startPlayback(AppSettings.autoRecord);
    }

    @Override
    public void onAttach(Activity host) {
        super.onAttach(host);
        activity = host;
        screenWidth = AppUtils.getScreenWidth(host);
        screenHeight = AppUtils.getScreenHeight(host);
        initController();
        AppUtils.checkVersionUpgrade(host);
    }

    protected void initController() {
        // Must exist before onCreate calls setSource. Subclasses can override this to supply
        // another controller.
        controller = new KaraokeRemotePlayer(activity);
        controller.setListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (telephonyManager != null && phoneCallListener != null) {
            // Stops call-state callbacks so the listener no longer reaches this fragment.
            telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again on each resume. setListener calls onHeadsetChanged at once with the
        // current state.
        HeadsetMonitor.getInstance(getActivity()).setListener(this);
        // Only on the first resume, and only for items other than a cappella, does playback start
        // automatically.
        if (!(!firstResume || playParams.acappella)) {
            playWithDefault();
        }
        // Cleared after the check, so later resumes do not auto-start.
        firstResume = false;
    }

    @Override
    public final void onPlaying() {
        playState = 1;
        playButtons.titleView.setImageDrawable(DrawableUtils.createResourceStateDrawable(activity, R.drawable.k30_kg_ugc_zt_wdj, R.drawable.k30_kg_ugc_zt_dj));
        playButtons.contentView.setText(AppUtils.getString2(activity, R.string.mv_play_zt));
    }

    @Override
    public final void onPaused() {
        playState = 2;
        playButtons.titleView.setImageDrawable(DrawableUtils.createResourceStateDrawable(activity, R.drawable.k30_w_sjls_bf_wdj, R.drawable.k30_w_sjls_bf_dj));
        playButtons.contentView.setText(AppUtils.getString2(activity, R.string.mv_play_bf));
    }

    public void pausePlay() {
        // Pauses only from the playing state; other states are left alone.
        if (playState == 1) controller.pause();
    }

    public void onRecordStateSet(boolean enabled) {}

    @Override
    public void onSourceChanged(MediaSource player) {
        // A new source counts as playing. For the a cappella item the play button keeps its
        // disabled image.
        playState = 1;
        if (!playParams.acappella) {
            playButtons.titleView.setImageDrawable(DrawableUtils.createResourceStateDrawable(activity, R.drawable.k30_kg_ugc_zt_wdj, R.drawable.k30_kg_ugc_zt_dj));
            playButtons.contentView.setText(AppUtils.getString2(activity, R.string.mv_play_zt));
        }
    }

    @Override
    public void onDurationChanged(int position) {
        progressPos = position;
        // The argument is the duration, used as the seek bar maximum.
        seekBar.setMax(position);
    }

    @Override
    public void onProgress(int ms) {
        if (seekBar != null) {
            // The time label is formatted from whole seconds, so 65400 ms shows as 65 s.
            seekBar.setProgressWithTime(ms, AppUtils.formatDuration(ms / 1000));
        }
    }

    @Override
    public final void onStopped() {
        playState = 0;
        // A cappella items disable the play button again once stopped.
        if (playParams.acappella) {
            playButtons.titleView.setEnabled(false);
            playButtons.titleView.setImageDrawable(DrawableUtils.createResourceStateDrawable(activity, R.drawable.k30_w_sjls_bf_bkd, R.drawable.k30_w_sjls_bf_bkd));
        } else {
            playButtons.titleView.setImageDrawable(DrawableUtils.createResourceStateDrawable(activity, R.drawable.k30_w_sjls_bf_wdj, R.drawable.k30_w_sjls_bf_dj));
        }
        playButtons.contentView.setText(AppUtils.getString2(activity, R.string.mv_play_bf));
        // Resets the seek bar and time label to zero.
        onProgress(0);
    }

    public final void startPlayback(boolean recording) {
        // Re-arms auto save for each new playback, undoing disableAutoSave or stopAndReset.
        saveOnFinish = true;
        controller.setReady(recording);
        controller.play(playParams);
    }

    @Override
    public final void onRecordRequested() {
        startRecordFlow();
    }

    protected void startRecordFlow() {
        if (!AppUtils.isCacheSpaceAvailable()) {
            AppUtils.showNoSdcardToast(activity);
        } else {
            // Checks storage before the engine starts, as onRecordClicked does.
            controller.startEngine();
        }
    }

    @Override
    public final void onRecordStopped() {
        recordButtons.contentView.setText(AppUtils.getString2(activity, R.string.mv_zzly));
        recordButtons.titleView.setImageDrawable(DrawableUtils.createResourceStateDrawable(activity, R.drawable.k30_kg_ugc_zzly_wdj, R.drawable.k30_kg_ugc_zzly_dj));
    }

    @Override
    public final void onRecordResult(boolean success) {
        // A false result stops the controller and goes to saveAndExit unless auto save was
        // cleared. Both outcomes reset the record button to its start state.
        if (!success) {
            controller.stop();
            if (saveOnFinish) {
                saveAndExit();
            }
        }
        recordButtons.contentView.setText(AppUtils.getString2(activity, R.string.mv_ksly));
        recordButtons.titleView.setImageDrawable(DrawableUtils.createResourceStateDrawable(activity, R.drawable.k30_kg_ugc_ksly_wdj, R.drawable.k30_kg_ugc_ksly_dj));
    }

    @Override
    public void onRecordDenied() {
        AppUtils.showToast(getActivity(), "您的录音权限可能被系统禁用，请在手机设置中打开\"示例应用\"的录音权限");
        recordButtons.contentView.setText(AppUtils.getString2(activity, R.string.mv_ksly));
        recordButtons.titleView.setImageDrawable(DrawableUtils.createResourceStateDrawable(activity, R.drawable.k30_kg_ugc_ksly_wdj, R.drawable.k30_kg_ugc_ksly_dj));
    }

    @Override
    public final void onLoadingChanged(boolean muted) {}

    @Override
    public void onHeadsetChanged(boolean connected) {
        // onRecordStateSet is an empty hook here, left for subclasses.
        onRecordStateSet(connected);
        if (AppUtils.isWorkAvailable()) {
            AudioEffectManager.applyNoiseSuppression();
        }
    }

    @Override
    public final void onPlayError() {
        AppUtils.showToast(getActivity(), "播放错误");
    }

    public void stopRecording() {
        // Only stops the recording engine.
        controller.stopEngine();
    }

    public synchronized void stopAndReset() {
        if (controller.isRunning()) {
            // Clearing saveOnFinish here means a later failed-record result does not save. The
            // method is synchronized so that concurrent calls do not interleave.
            saveOnFinish = false;
        }
        stopRecording();
    }

    public final void disableAutoSave() {
        saveOnFinish = false;
    }

    public void saveAndExit() {
        // Passes false as the save flag handed to WorkPlaySaveActivity.
        saveRecording(false);
    }

    protected final void saveRecording(boolean shouldSave) {
        long durationMs = 0;
        // When work is available, the duration comes from preparing the recorded file in a
        // MediaPlayer. A failure leaves it at 0, so the take counts as too short.
        if (AppUtils.isWorkAvailable()) {
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(com.ralnenix.common.play.karaoke.local.AudioRecorder.outputPath);
                mp.prepare();
                durationMs = mp.getDuration();
                mp.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            long fileSize = AppUtils.getFileSize(StoragePaths.recordDataFile);
            // Raw 16-bit mono at 44100 Hz is 88200 bytes per second, so 441000 bytes give
            // 441000000 / 2 / 44100 = 5000 ms.
            durationMs = (fileSize * 1000) / 2 / 44100;
        }
        // Strictly more than 5000 ms is required, so exactly 5000 ms counts as too short.
        if (durationMs > 5000) {
            WorkPlaySaveActivity.start(activity, (ProgramModel) playParams.model, shouldSave,
                    playParams.hechang, playParams.recordOffset, (int) durationMs, playParams.acappella);
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.rec_short_time));
            onRecordShort();
        }
    }

    @Override
    public void onCompleted() {
        // Completion is shown as a stop.
        onStopped();
    }

    @Override
    public void goBack() {
        // While the engine runs, leaving needs confirmation. ExitListener is set as the dialog's
        // cancel listener and finishes the activity.
        if (controller != null && controller.isRunning()) {
            ConfirmDialog2 dialog = new ConfirmDialog2(activity);
            dialog.setMessage(AppUtils.getString2(activity, R.string.mv_dqgqhmylzwc_qryfhm));
            dialog.setCancelListener(new ExitListener(this));
            dialog.show();
            return;
        }
        super.goBack();
    }
}
