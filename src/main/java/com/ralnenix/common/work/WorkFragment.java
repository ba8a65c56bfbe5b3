/*
 * Runs the review step after a karaoke take: it lays out the save, retake and play controls, the
 * volume and offset controls and the effect picker, and turns the take into a stored audio, video
 * or camera work. chooseSaveType is the hub. When the file it needs is missing, it starts a
 * VideoRecorder, a SegmentRecorder or a VideoComposer. Their callbacks (onFinished,
 * onReverbFinished, onCombined) call chooseSaveType again with the same index, and it then acts on
 * playMode. audioPath, videoPath and cameraPath cache rendered files, and resetState clears them
 * whenever a setting changes, so the next request renders again. The audioSaved, videoSaved and
 * cameraSaved flags stop duplicate saves and decide whether leaving asks for confirmation.
 */
package com.ralnenix.common.work;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.play.MediaSource;
import com.ralnenix.common.play.karaoke.local.AudioRecorder;
import com.ralnenix.common.audio.OnDialogListener;
import com.ralnenix.common.audio.OnEffectListener;
import com.ralnenix.common.audio.OnPlayListener;
import com.ralnenix.common.audio.SegmentRecorder;
import com.ralnenix.common.audio.VideoComposer;
import com.ralnenix.common.audio.VideoRecorder;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.SeekBarView;
import com.ralnenix.common.widget.HorizontalSeekBar;
import com.ralnenix.common.widget.LoadingDialog2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;

public final class WorkFragment extends BaseWorkActivity implements OnDialogListener, OnEffectListener,
        OnPlayListener, FrameCallback, ValueListener, EffectSelectListener, VolumeListener {

    /**
     * View id given to the mixer panel in initExtraViews.
     */
    private final int containerId2 = 22008;
    /**
     * Copied from the program model's mode in onCreate; showSaveMenu offers the video item only
     * for 0, and onClick passes the source video to the player only for 0.
     */
    int sourceType;
    /**
     * One-shot flag set by onFrameData and cleared by the next startRecording, which then feeds
     * the stored segment arrays to SegmentRecorder with mode 10.
     */
    boolean segmentMode;
    /**
     * Read from arguments; without it, recording always goes through VideoRecorder, the offset bar
     * is disabled and the edit button only shows a toast.
     */
    public boolean headSet;
    public float recStart;
    public float recTotal;
    /**
     * When true, playback passes a null accompaniment directory to WorkPlayer.
     */
    public boolean clearMode;
    ConfirmDialog2 progressDialog2;
    String videoPath; // video path
    /**
     * Rebuilt as a new timestamped .mp4 path on each VideoRecorder run; the video and camera
     * composites take their names from it by replacing ".mp4".
     */
    public String recordPath; // karaoke compound file/audio_path
    /**
     * A null value means no rendered audio exists yet, which makes chooseSaveType record first;
     * onFinished fills it from recordPath.
     */
    String audioPath; // karaoke record file/audio file
    public VideoRecorder recorder;
    VideoComposer videoComposer;
    SegmentRecorder segmentRecorder;
    ContainerView sidePanel;
    EffectSettingsPanel toolbar;
    MixerPanel volumePanel;
    SeekBarView musicVolumeBar;
    SeekBarView micVolumeBar;
    SoundEffectPanel effectPanel;
    TitleButton editButton;
    com.ralnenix.common.ui.list.ImageButton saveButton;
    com.ralnenix.common.ui.list.ImageButton retakeButton;
    com.ralnenix.common.ui.list.ImageButton playButton;
    com.ralnenix.common.ui.ContainerView bottomBar;
    /**
     * The next three arrays hold the latest data from onFrameData and are passed to
     * SegmentRecorder on a segment run.
     */
    int[] startTimes;
    int[] endTimes;
    int[] scores;
    /**
     * Moved in steps of 10 by adjustKey and resetOffset and handed to both VideoRecorder and
     * WorkPlayer.
     */
    int keyOffset;
    private LabelView2 statusText; // tip_pitch
    int defaultMode;
    public boolean chorus;
    /**
     * Each flag is set by saveWork for its output index (0 audio, 1 video, else camera) and
     * cleared by resetState; goBack leaves without asking once any of them is true.
     */
    boolean audioSaved, videoSaved, cameraSaved;
    public boolean cameraMode;
    /**
     * Timestamps made once per output and reused as workModel.addTime, so repeated saves of one
     * output keep the same time until resetState clears them.
     */
    String audioSavePath;
    String videoSavePath, cameraSavePath;
    String cameraPath;
    String sourcePath;
    public int effectMode;
    /**
     * When true (with a headset and a non-zero effect), startRecording uses SegmentRecorder;
     * otherwise it uses VideoRecorder.
     */
    private boolean recordAllowed; // 录音权限
    /**
     * Created lazily on the first play press when work mode is off; while it exists, play, pause
     * and stop go to it instead of playerView.
     */
    WorkPlayer karaokeController;
    int playMode;// 1保存2播放3上传
    /**
     * Indexed by the position passed to bindItem, so only positions 0 and 1 are valid.
     */
    int[] savePressedIcons = new int[]{R.drawable.k30_kg_szfm_wdj, R.drawable.k30_kg_sc_wdj};
    int[] saveNormalIcons = new int[]{R.drawable.k30_kg_szfm_dj, R.drawable.k30_kg_sc_dj};

    String[] saveNames;

    public WorkFragment() {
        defaultMode = 2;
        audioSaved = false;
        videoSaved = false;
        cameraSaved = false;
        effectMode = 1;
        recordAllowed = true;
        headSet = true;
        keyOffset = 0;
        // In work mode the audio comes straight from AudioRecorder's output, so chooseSaveType(0)
        // can use it without a new recording.
        if (AppUtils.isWorkAvailable()) {
            recordPath = AudioRecorder.outputPath;
            audioPath = recordPath;
        }
    }

    /**
     * Without a headset the flag always drops to false; with one, only a true argument raises it,
     * and false leaves the current value. Example: headSet true, recordAllowed false, flag false
     * gives false.
     */
    private void updateRecordFlag(boolean flag) {
        if (!headSet) {
            recordAllowed = false;
        } else if (flag) {
            recordAllowed = true;
        }
    }

    /**
     * Drops cached outputs so the next request renders again; flag true also drops the audio and
     * its saved state, except that in work mode audioPath is kept because it points at the
     * recorder's file.
     */
    private void resetState(boolean flag) {
        if (audioPath != null && flag && !AppUtils.isWorkAvailable()) {
            audioPath = null;
        }

        if (videoPath != null) {
            videoPath = null;
        }

        // Playback is stopped here only when no WorkPlayer exists.
        if (karaokeController == null) {
            pausePlayer();
        }

        if (cameraPath != null) {
            cameraPath = null;
        }

        // With playModel null and no WorkPlayer, the next play press opens the preview menu again
        // instead of replaying.
        playModel = null;
        videoSaved = false;
        cameraSaved = false;
        if (flag) {
            audioSaved = false;
            audioSavePath = null;
        }
        videoSavePath = null;
        cameraSavePath = null;
    }

    /**
     * The label s ("Audio", "Video" or "Camera") travels through the recorder and comes back in
     * onFinished or onReverbFinished, which picks the output to continue with.
     */
    private void startRecording(final String s) {
        if (!AppUtils.isCacheSpaceAvailable()) {
            AppUtils.showNoSdcardToast(getActivity());
            return;
        }

        // VideoRecorder is chosen when there is no effect, recording is not allowed or there is no
        // headset; effect 0 also forces recordAllowed false so later checks agree.
        if (effectMode == 0 || !recordAllowed || !headSet) {
            if (effectMode == 0) {
                recordAllowed = false;
            }

            recordPath = AppSettings.recordDir + AppUtils.getNowTime() + ".mp4";
            recorder = new VideoRecorder(getActivity().getApplicationContext(), this, workModel.musicPath, keyOffset,
                    headSet, clearMode);
            // Plain audio goes to the audio directory when there is no effect or no headset;
            // otherwise the mixed directory is used.
            String basePath = (effectMode == 0 || !headSet) ? AppSettings.audioDir : AppSettings.mixedDir;
            recorder.start(basePath, recordPath, s);
            // The index given to the dialog reaches its cancel callback: 1 here, 0 for the segment
            // recorder, 2 for composing.
            showProgressDialog(1);
        } else {
            segmentRecorder = new SegmentRecorder(getActivity(), this);
            // Segment data from onFrameData is used once; later runs pass effectMode as the mode.
            if (segmentMode) {
                segmentMode = false;
                segmentRecorder.setParams(startTimes, endTimes);
                segmentRecorder.setGains(scores);
                segmentRecorder.start(10, s);
            } else {
                segmentRecorder.start(effectMode, s);
            }
            showProgressDialog(0);
        }
    }

    /**
     * Chooses the message by the sign of i: for i = -20 the text is the "earlier" prefix, then
     * "20", then the unit suffix; 0 keeps the default text.
     */
    final void showKeyChange(int i) {
        String s = AppUtils.getString2(getActivity(), R.string.work_rsbzdq);
        if (i < 0) {
            s = AppUtils.getString2(getActivity(), R.string.work_rsxqyd) + Math.abs(i) + AppUtils.getString2(getActivity(), R.string.work_hm);
        } else if (i > 0) {
            s = AppUtils.getString2(getActivity(), R.string.work_rsxhyd) + Math.abs(i) + AppUtils.getString2(getActivity(), R.string.work_hm);
        }
        statusText.setText(s);
        // A changed offset makes every rendered file stale, so all caches, audio included, are
        // cleared.
        resetState(true);
    }

    /**
     * The minus button: moves the voice offset one 10 ms step earlier (the offset bar's step).
     */
    final void adjustKey() {
        // No bound is checked, and this method does not refresh the status text or the cached
        // outputs.
        keyOffset -= 10;
    }

    /**
     * The plus button: moves the voice offset one 10 ms step later.
     */
    static void resetOffset(WorkFragment owner) {
        // Same as adjustKey: no bound is checked and nothing else is refreshed here.
        owner.keyOffset += 10;
    }

    /**
     * Stores playMode (1 save, 2 preview, 3 upload) for chooseSaveType and saveWork, and builds
     * each item label as a mode prefix plus an output name; any other i leaves the prefix empty.
     */
    private void showSaveMenu(int i) {
        playMode = i;
        String prefix = "";
        if (i == 1) {
            prefix = AppUtils.getString2(getActivity(), R.string.work_play_bc);
        } else if (i == 2) {
            prefix = AppUtils.getString2(getActivity(), R.string.work_play_yl);
        } else if (i == 3) {
            prefix = AppUtils.getString2(getActivity(), R.string.widget_shangchuan);
        }

        // A chorus work offers only the audio item.
        if (chorus) {
            ChoiceDialog localChoiceDialog = new ChoiceDialog(getActivity());
            localChoiceDialog.setItems(new String[]{prefix
                    + AppUtils.getString2(getActivity(), R.string.work_menu_ypb)});
            localChoiceDialog.setItemClickListener(new ZeroOptionCallback(this));
            localChoiceDialog.show();
        } else if (sourceType == 0) {
            ChoiceDialog localChoiceDialog = new ChoiceDialog(getActivity());
            String[] items;
            if (cameraMode) {
                items = new String[]{prefix + AppUtils.getString2(getActivity(), R.string.work_menu_ypb),
                        prefix + AppUtils.getString2(getActivity(), R.string.work_menu_spb),
                        prefix + AppUtils.getString2(getActivity(), R.string.work_menu_zpb)};
            } else {
                items = new String[]{prefix + AppUtils.getString2(getActivity(), R.string.work_menu_ypb),
                        prefix + AppUtils.getString2(getActivity(), R.string.work_menu_spb)};
            }
            localChoiceDialog.setItems(items);
            localChoiceDialog.setItemClickListener(new IndexOptionCallback(this));
            localChoiceDialog.show();
        } else if (sourceType == 1) {
            ChoiceDialog localChoiceDialog = new ChoiceDialog(getActivity());
            String[] items;
            if (cameraMode) {
                items = new String[]{prefix + AppUtils.getString2(getActivity(), R.string.work_menu_ypb),
                        prefix + AppUtils.getString2(getActivity(), R.string.work_menu_zpb)};
            } else {
                items = new String[]{prefix + AppUtils.getString2(getActivity(), R.string.work_menu_ypb)};
            }
            localChoiceDialog.setItems(items);
            localChoiceDialog.setItemClickListener(new TwoOptionCallback(this));
            localChoiceDialog.show();
        }
    }

    /**
     * Replaces any dialog that is still showing, so only one progress dialog is open; i is handed
     * to the cancel action.
     */
    private void showProgressDialog(int i) {
        if ((progressDialog2 != null) && (progressDialog2.isShowing())) {// 正在录制
            progressDialog2.dismiss();
            progressDialog2 = null;
        }

        progressDialog2 = new ConfirmDialog2(getActivity());
        progressDialog2.setPositiveAction(AppUtils.getString2(getActivity(), R.string.quxiao),
                new ConfirmActionCallback(this, i));
        progressDialog2.setMessage(getActivity().getString(R.string.mvsetting_doing));
        progressDialog2.show();
    }

    /**
     * Index 0 is audio, 1 is video and anything else is camera. The timestamp is set before the
     * duplicate check, so a repeat call still stamps workModel and then stops with a toast; in
     * upload mode (playMode 3) it stops silently.
     */
    final void saveWork(final int i) {
        if (i == 0) {
            if (audioSavePath == null) {
                audioSavePath = AppUtils.getNowDateTime();
            }
            workModel.addTime = audioSavePath;
            if (audioSaved) {
                if (playMode != 3) {
                    AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.work_zpybc));
                }
                return;
            }
        } else if (i == 1) {
            if (videoSavePath == null) {
                videoSavePath = AppUtils.getNowDateTime();
            }
            workModel.addTime = videoSavePath;
            if (videoSaved) {
                if (playMode != 3) {
                    AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.work_zpybc));
                }
                return;
            }
        } else {
            if (cameraSavePath == null) {
                cameraSavePath = AppUtils.getNowDateTime();
            }
            workModel.addTime = cameraSavePath;
            if (cameraSaved) {
                if (playMode != 3) {
                    AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.work_zpybc));
                }
                return;
            }
        }

        WorkRepository kkWorkLoader = WorkRepository.getInstance();
        // The object written to the database and put into the list is the one returned by copy(),
        // not this.workModel.
        WorkModel workModel = this.workModel.copy();
        WorkDao.saveWork(workModel);// save database

        // The in-memory list is updated only once it has been loaded; the new work goes to the
        // front and the listener is told.
        if (kkWorkLoader.works != null) {
            kkWorkLoader.works.add(0, workModel);
            kkWorkLoader.listener.onWorkChanged();
        }

        AppUtils.showToast(getActivity(), String.format(getString(R.string.mvsetting_saved), this.workModel.title));
        // The saved flag is set only after the database write, and it blocks the next save of the
        // same output.
        if (i == 0) {
            audioSaved = true;
        } else if (i == 1) {
            videoSaved = true;
        } else {
            cameraSaved = true;
        }
    }

    /**
     * The panel is built and attached once; each later call only restores its defaults for the
     * current playState.
     */
    private void showToolbar() {
        if (toolbar == null) {
            toolbar = new EffectSettingsPanel(getActivity(), screenWidth, clearMode, headSet);
            toolbar.setPanelListener(this);
            contentView.addItem(toolbar);
            toolbar.setCallback(this);
        }
        toolbar.restoreDefaults(playState);
    }

    /**
     * Dismisses the dialog but keeps the reference; showProgressDialog replaces it next time.
     */
    @Override
    public final void onError() {
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }
    }

    /**
     * position selects both icon arrays and the save_work_arr string, which is reloaded on every
     * call.
     */
    @Override
    public final void bindItem(int position, LabelView2 label, LabelView2 label1) {
        label.setIcon(savePressedIcons[position]);
        label.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(),
                savePressedIcons[position], saveNormalIcons[position]));
        saveNames = this.getResources().getStringArray(R.array.save_work_arr);
        label1.setText(saveNames[position]);
    }

    /**
     * Index 1 sets recordAllowed false, so the chooseSaveType call that follows uses existing
     * audio instead of recording again (it still records if audioPath is null). Any other index
     * sets it true.
     */
    @Override
    public final void onReverbFinished(final int index, final String path) {
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }

        if (index == 1) {
            recordAllowed = false;

            if (path.equals("Audio")) {
                this.chooseSaveType(0);
            } else if (path.equals("Video")) {
                this.chooseSaveType(1);
            } else if (path.equals("Camera")) {
                this.chooseSaveType(2);
            }
        } else {
            recordAllowed = true;
        }
    }

    /**
     * Item 0 opens the cover menu. Item 1 needs a login, otherwise LoginActivity opens; when
     * logged in, it pauses playerView and opens the menu in upload mode, but only while no
     * WorkPlayer exists.
     */
    @Override
    public final void bindItems(int index, LabelView2[] icons, LabelView2[] labels) {// saveAction
        if (index == 0) {
            showFmMenu();
        } else if (index == 1) {
            if (!AppSettings.login) {
                Intent i = new Intent(getActivity(), LoginActivity.class);
                ActivityTransition.startWithAnimation(getActivity(), i);
            } else {
                if (karaokeController == null) {
                    if (playerView != null) {
                        playerView.pause();
                    }
                    showSaveMenu(3);
                }
            }
        }
    }

    /**
     * Playback has a new source: enables seeking, shows the pause look on the play button, marks
     * the effect panel stopped, then lets the base class continue.
     */
    @Override
    public final void onSourceChanged(MediaSource mediaSource) {
        seekBar.setEnabled(true);
        // set bg
        playButton.titleView.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(), R.drawable.k30_kg_ugc_zt2_wdj, R.drawable.k30_kg_ugc_zt2_dj));
        playButton.contentView.setText(AppUtils.getString2(getActivity(), R.string.mv_play_zt));
        if (toolbar != null) {
            toolbar.markStopped();
        }
        super.onSourceChanged(mediaSource);
    }

    /**
     * Updates the text only while the dialog is on screen.
     */
    @Override
    public final void onProgress(String message) {
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.setMessage(message);
        }
    }

    /**
     * Stores the composed file in its field before calling chooseSaveType again, so that call
     * finds the path and moves on to playMode. Any other media type is ignored.
     */
    @Override
    public final void onCombined(String path, String mediaType) {
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }

        if (mediaType.equals("Video")) {
            videoPath = path;
            this.chooseSaveType(1);
        } else if (mediaType.equals("Camera")) {
            cameraPath = path;
            this.chooseSaveType(2);
        }
    }

    /**
     * Keeps the segment arrays and forces preview mode. fullReset and softReset both arm
     * segmentMode and clear all caches; only fullReset also raises recordAllowed. With both false
     * the data is only stored.
     */
    @Override
    public final void onFrameData(int[] starts, int[] ends, int[] scores,
                                  boolean fullReset, boolean softReset) {
        if (karaokeController != null) {
            karaokeController.setReverbParams(starts, ends, scores);
        }

        this.startTimes = starts;
        this.endTimes = ends;
        this.scores = scores;
        playMode = 2;

        if (fullReset) {
            segmentMode = true;
            resetState(true);
            updateRecordFlag(true);
        } else if (softReset) {
            segmentMode = true;
            resetState(true);
        }
    }

    /**
     * Steps the device volume by one and mirrors it on micVolumeBar. Example: volume 7 and
     * VOLUME_UP sets 8. Other keys return false so the caller can handle them.
     */
    public final boolean adjustVolumeKey(int keyCode) {
        boolean handled = true;
        int volume;

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            volume = AppUtils.getVolume(getActivity()) + 1;
            AppUtils.setVolume(getActivity(), volume);
            if (micVolumeBar != null) {
                micVolumeBar.setProgress(volume);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            volume = AppUtils.getVolume(getActivity()) - 1;
            AppUtils.setVolume(getActivity(), volume);
            if (micVolumeBar != null) {
                micVolumeBar.setProgress(volume);
            }
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Index 1 moves the vocal bar; any other index moves the accompaniment bar.
     */
    @Override
    public final void setPosition(int index, int position) {// progress value
        if (index == 1) {
            volumePanel.vocalSeekBar.setProgress(position);
        } else {
            volumePanel.accompSeekBar.setProgress(position);
        }
    }

    /**
     * Highlights the effect only while the side panel is visible. flag controls both the
     * recordAllowed update and whether the cached audio is dropped.
     */
    @Override
    public final void setEnabled2(int index, boolean flag) {

        if (sidePanel != null && sidePanel.getView().getVisibility() == View.VISIBLE && effectPanel != null) {
            effectPanel.highlight(index);
        }

        effectMode = index;
        if (karaokeController != null) {
            karaokeController.setReverbMode(effectMode);
        }
        updateRecordFlag(flag);
        resetState(flag);
    }

    @Override
    protected final void loadBackground(WorkModel wm) {// onCreate
        super.loadBackground(wm);
        fmLabel.setVisibility2(0);
    }

    /**
     * audioPath is set from recordPath before dispatching, so the video and camera paths of
     * chooseSaveType go on to composing instead of recording again.
     */
    @Override
    public final void onFinished(String mediaType) {
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }

        audioPath = recordPath;
        if (mediaType.equals("Audio")) {
            this.chooseSaveType(0);
        } else if (mediaType.equals("Video")) {
            this.chooseSaveType(1);
        } else if (mediaType.equals("Camera")) {
            this.chooseSaveType(2);
        }
    }

    /**
     * Empty progress text is ignored.
     */
    @Override
    public final void onReverbProgress(String s) {
        if (progressDialog2 != null && !TextUtils.isEmpty(s)) {
            progressDialog2.setMessage(s);
        }
    }

    /**
     * Saves the value under "MicVolume" and passes it to the player's setAccompVolume; every
     * change drops all cached outputs.
     */
    @Override
    public final void onVocalVolumeChanged(int volume) {
        volumePanel.vocalSeekBar.setProgress(volume);
        AppUtils.setPrefInt(getActivity(), "MicVolume", volume);
        if (karaokeController != null) {
            karaokeController.setAccompVolume(volume);
        }
        resetState(true);
    }

    /**
     * After the base class prepares, stops any running recorder and closes its dialog so no stale
     * job reports back.
     */
    @Override
    public final void onPrepare() {
        super.onPrepare();
        if (segmentRecorder != null) {
            segmentRecorder.cancel();
        }

        if (recorder != null) {
            recorder.cancel();
        }

        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
    }

    @Override
    public final void initOverlay() {}

    /**
     * Saves the value under "MusicVolume" and passes it to setVocalVolume; caches are cleared only
     * with a headset.
     */
    @Override
    public final void onAccompVolumeChanged(int volume) {
        volumePanel.accompSeekBar.setProgress(volume);
        AppUtils.setPrefInt(getActivity(), "MusicVolume", volume);
        if (karaokeController != null) {
            karaokeController.setVocalVolume(volume);
        }

        if (headSet) {
            resetState(true);
        }
    }

    /**
     * scalWidth scales 100 px of a 1080-wide design to the screen: 720 wide gives 720*100/1080 =
     * 66 (integer division). Work mode adds a device volume row and anchors the bottom bar to it;
     * otherwise the bottom bar is white and is followed by the effect panel, mixer, status text
     * and offset row.
     */
    @Override
    protected final void initExtraViews() {// onLayoutReady
        int scalWidth = screenWidth * 100 / 1080;
        // Top_left container
        if (AppUtils.isWorkAvailable()) {
            RowLayout linearLayout = new RowLayout(getActivity());
            linearLayout.setLayout(30, 50, -1, -2);
            // Id 432432 is the anchor for the bottom bar added below.
            linearLayout.setViewId(432432);
            linearLayout.setPadding(AppUtils.scaleWidth(getActivity(), 30), 0, 0, 0);
            linearLayout.setAutoHide(false);
            contentView.addView(linearLayout, 0, 3, 10000);

            ArrowIcon arrowIconView = new ArrowIcon(getActivity());
            arrowIconView.setLayout(30, 57);
            arrowIconView.setIcon(R.drawable.k30_kg_ly_yl1);
            linearLayout.addView(arrowIconView, 0, 16);

            micVolumeBar = new SeekBarView(getActivity());
            micVolumeBar.setLayout(10, 0, -1, 83);
            micVolumeBar.setListener(new VolumeSeekListener(this));
            // The bar's range is the device's maximum volume, so its progress equals the level
            // that adjustVolumeKey steps.
            micVolumeBar.setMax(AppUtils.getMaxVolume(getActivity()));
            micVolumeBar.setProgress(AppUtils.getVolume(getActivity()));
            linearLayout.addView(micVolumeBar, 1, 16);

            ArrowIcon arrowIconView2 = new ArrowIcon(getActivity());
            arrowIconView2.setLayout(68, 57);
            arrowIconView2.setIcon(R.drawable.k30_kg_ly_yl2);
            linearLayout.addView(arrowIconView2, 0, 16);
        }

        //bottom
        bottomBar = new ContainerView(getActivity());
        bottomBar.setViewId(79323);
        if (!AppUtils.isWorkAvailable()) {
            bottomBar.setBackgroundColor(Color.WHITE);
        }

        if (AppUtils.isWorkAvailable()) {
            bottomBar.setLayout(-1, -1);
            contentView.addView(bottomBar, -1, 3, 432432);
        } else {
            bottomBar.setLayout(-1, -2);
            contentView.addView(bottomBar, -1, 3, 10000);
        }

        // save retake play
        saveButton = new com.ralnenix.common.ui.list.ImageButton(getActivity());
        saveButton.marginTop = scalWidth;
        saveButton.height = 80;
        saveButton.width = 44;
        saveButton.titleView.setOnClickListener(this);

        // set bg save
        saveButton.titleView.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(),
                R.drawable.k30_w_sjls_bc_wdj, R.drawable.k30_w_sjls_bc_dj));
        saveButton.contentView.setText(AppUtils.getString2(getActivity(), R.string.work_play_bc));
        bottomBar.addView(saveButton, 9, 15);

        retakeButton = new com.ralnenix.common.ui.list.ImageButton(getActivity());
        retakeButton.marginRight = scalWidth;
        retakeButton.width = 44;

        // set bg tz
        retakeButton.titleView.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(),
                R.drawable.k30_w_sjls_tz_wdj, R.drawable.k30_w_sjls_tz_dj));
        retakeButton.contentView.setText(AppUtils.getString2(getActivity(), R.string.mv_play_tz));
        retakeButton.titleView.setOnClickListener(this);
        bottomBar.addView(retakeButton, 11, 15);

        playButton = new com.ralnenix.common.ui.list.ImageButton(getActivity());
        playButton.height = 80;
        playButton.width = 44;
        playButton.titleView.setOnClickListener(this);

        // set bg play
        playButton.titleView.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(),
                R.drawable.k30_kg_ugc_bf_wdj, R.drawable.k30_kg_ugc_bf_dj));
        playButton.contentView.setText(AppUtils.getString2(getActivity(), R.string.work_play_yl));
        bottomBar.addView(playButton, 13);


        if (!AppUtils.isWorkAvailable()) {
            // Must run after bottomBar exists and before the panel below, which is placed relative
            // to sidePanel's id.
            onLayoutReady();
            // Example: a 1080-wide screen gives 300, a 720-wide one gives 200.
            int listHeight = screenWidth * 300 / 1080;

            ContainerView panel = new ContainerView(getActivity());
            panel.setLayout(-1, -2);
            panel.setBackgroundColor(AppUtils.getColor2(getActivity(), R.color.content_bg));

            contentView.addView(panel, 0, 3, sidePanel.getId());
            volumePanel = new MixerPanel(getActivity(), clearMode, headSet, this, listHeight);
            volumePanel.setViewId(containerId2);
            volumePanel.setLayout(-1, 300);
            volumePanel.setBackgroundColor(Color.WHITE);
            panel.addItem(volumePanel);

            statusText = new LabelView2(getActivity());
            // statusText has to be assigned first; this call also clears all caches.
            showKeyChange(keyOffset);
            statusText.setViewId(73829);
            statusText.setLayout(0, 30, -1, 50);
            statusText.setTextStyle(17, 37, AppUtils.getColor2(getActivity(), R.color.main_btn_nor));
            // statusText's id 73829 is the anchor that layout2 is placed against.
            panel.addView(statusText, 14, 3, volumePanel.getId());

            RowLayout layout2 = new RowLayout(getActivity());
            layout2.setLayout(40, 44, -1, 150);
            layout2.setPadding(AppUtils.scaleWidth(getActivity(), 40), 0, 0, 0);
            layout2.setAutoHide(false);
            layout2.layoutWrap();
            layout2.setViewId(4382043);
            panel.addView(layout2, 3, 73829, -1, -1);

            ImageButton imageButton = new ImageButton(getActivity());
            imageButton.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(), R.drawable.k30_kg_jian_wdj, R.drawable.k30_kg_jian_dj));
            imageButton.setLayout(82, 83);
            imageButton.setOnClickListener(new ResetClickListener(this));
            layout2.addView(imageButton);

            musicVolumeBar = new SeekBarView(getActivity());
            ((HorizontalSeekBar) musicVolumeBar.getView()).setEnabled(headSet);
            musicVolumeBar.setLayout(10, 0, -1, 83);
            musicVolumeBar.setListener(new OffsetSeekListener(this));
            // Range 0..1000 with progress starting at the midpoint.
            musicVolumeBar.setMax(1000);
            musicVolumeBar.setProgress(500);
            layout2.addView(musicVolumeBar, 1, 0);

            ImageButton imgButton = new ImageButton(getActivity());
            imgButton.setLayout(10, 0, 82, 83);
            imgButton.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(), R.drawable.k30_kg_jia_wdj, R.drawable.k30_kg_jia_dj));
            imgButton.setOnClickListener(new OffsetResetClickListener(this));
            layout2.addView(imgButton);
        }
    }

    /**
     * Either produces the file for output i or acts on it. Example for video with nothing cached:
     * audioPath null, so startRecording("Video"); onFinished sets audioPath and calls back;
     * videoPath is still null, so VideoComposer starts; onCombined sets videoPath and calls back;
     * now the path is set and playMode decides what happens.
     */
    final void chooseSaveType(int i) {
        if (i == 0) {
            // Audio is recorded when none exists, or, outside work mode, whenever recordAllowed is
            // still true.
            if (audioPath == null || (!AppUtils.isWorkAvailable() && recordAllowed)) {
                this.startRecording("Audio");
                return;
            }
            workModel.path = audioPath;
            workModel.type = "audio";
        } else if (i == 1) {
            if (videoPath == null) {
                if (!AppUtils.isCacheSpaceAvailable()) {
                    AppUtils.showNoSdcardToast(getActivity());
                    return;
                }

                if (audioPath == null) {
                    this.startRecording("Video");
                    return;
                } else {
                    if (videoPath == null) {
                        // Example: "take.mp4" becomes "take_v.mp4". The local variable shadows the
                        // field, which is only filled when onCombined reports the result.
                        String videoPath = recordPath.replace(".mp4", "_v.mp4");
                        videoComposer = new VideoComposer(getActivity(), this);
                        videoComposer.start(videoPath, audioPath, sourcePath,
                                (int) (workModel.duration * 1000), 1, "Video");
                        this.showProgressDialog(2);
                        progressDialog2.setMessage(AppUtils.getString2(getActivity(), R.string.work_zzhcmv));
                        progressDialog2.setOnCancelListener(new WorkCancelListener(this));
                    }
                    return;
                }
            }
            workModel.path = videoPath;
            workModel.type = "video";
        } else {
            if (cameraPath == null) {
                if (!AppUtils.isCacheSpaceAvailable()) {
                    AppUtils.showNoSdcardToast(getActivity());
                    return;
                }

                if (audioPath == null) {
                    this.startRecording("Camera");
                    return;
                } else if (cameraPath == null) {
                    String cameraPath = recordPath.replace(".mp4", "_c.mp4");
                    videoComposer = new VideoComposer(getActivity(), this);
                    videoComposer.start(cameraPath, audioPath,
                            AppSettings.cameraDir, 0, 0, "Camera");
                    this.showProgressDialog(2);
                    progressDialog2.setMessage(AppUtils.getString2(getActivity(), R.string.work_zzhczpsp));
                    progressDialog2.setOnCancelListener(new WorkCancelListenerAlt(this));
                    return;
                }
                return;
            }
            workModel.path = cameraPath;
            workModel.type = "cameravideo";
        }

        // Mode 1 opens a dialog whose callback receives i; mode 2 plays the work; mode 3 saves at
        // once and opens the upload dialog. Any other mode stops once the path is set.
        if (playMode == 1) {// 保存
            com.ralnenix.common.widget.ChoiceDialog localChoiceDialog = new com.ralnenix.common.widget.ChoiceDialog(getActivity(), true);
            localChoiceDialog.setActionListener(new SeekBarCallback(this, i));
            localChoiceDialog.show();
        } else if (playMode == 2) {//  试唱
            setWorkModel(workModel);
        } else if (playMode == 3) {// 上传视频
            saveWork(i);
            fmPanel = new LoadingDialog2(getActivity());
            LoadingDialog2.prepare();
            fmPanel.setSelectListener(new ItemChangeListener(this));
            fmPanel.show();
        }
    }

    /**
     * Builds the side panel with its effect list once, and only outside work mode; it is placed
     * relative to bottomBar, which must already exist.
     */
    @Override
    public final void onLayoutReady() {
        if (sidePanel == null && !AppUtils.isWorkAvailable()) {
            sidePanel = new ContainerView(getActivity());
            sidePanel.setLayout(-1, -2);
            sidePanel.setOnClickListener(this);
            sidePanel.setVisible(true);
            sidePanel.setViewId(100);
            sidePanel.setBackgroundColor(AppUtils.getColor2(getActivity(), R.color.white));
            contentView.addView(sidePanel, -1, 3, bottomBar.getId());
            effectPanel = new SoundEffectPanel(getActivity(), 11, this);
            effectPanel.show();
            sidePanel.addContent(effectPanel.scrollView);
        }
    }

    /**
     * Index 10 opens the custom effect toolbar instead of choosing an effect. Any other index
     * always goes to the player, but caches are cleared only when the effect actually changes.
     */
    @Override
    public final void onEffectSelected(int index) {
        if (index == 10) {
            showToolbar();
        } else {
            if (karaokeController != null) {
                karaokeController.setReverbMode(index);
            }

            if (effectMode != index) {
                effectMode = index;
                updateRecordFlag(true);
                resetState(true);
            }
        }
    }

    /**
     * An open toolbar is handled first: it asks to save when there are changes, otherwise it
     * hides. With nothing saved, a confirmation dialog is shown instead of leaving.
     */
    @Override
    public final void goBack() {
        if (toolbar != null && toolbar.getView().getVisibility() == View.VISIBLE) {
            if (toolbar != null) {
                if (toolbar.hasChanges()) {
                    toolbar.showSaveDialog();
                } else {
                    toolbar.getView().setVisibility(View.GONE);
                }
            }
        } else if (audioSaved || videoSaved || cameraSaved) {
            super.goBack();
        } else {
            AppUtils.showMessageDialog(getActivity(), AppUtils.getString2(getActivity(), R.string.work_nhmybcrhzp_qdylkdqymm), new TempFileCleanupCallback(this));
        }
    }

    /**
     * Stops the WorkPlayer, or playerView when there is none, resets the toolbar's play button,
     * and restores the layout only when a camera composite exists.
     */
    @Override
    public final void pausePlayer() {
        if (karaokeController != null) {
            karaokeController.end();
        } else if(playerView!=null){
            playerView.stop();
        }

        if (toolbar != null) {
            toolbar.resetPlayButton();
        }

        if (cameraPath != null) {
            resetLayout();
        }
    }

    /**
     * playState 0 makes the next play press start from the beginning, and the cleared playModel
     * sends it through the menu again.
     */
    @Override
    public final void onCompleted() {
        playModel = null;
        seekBar.setEnabled(false);
        playState = 0;
        pausePlayer();
    }

    /**
     * The effects button is added only outside work mode.
     */
    @Override
    protected final void addEditButton() {
        if (!AppUtils.isWorkAvailable()) {
            editButton = new TitleButton(getActivity());
            editButton.setIcon(R.drawable.k30_title_edit);
            editButton.setText(AppUtils.getString2(getActivity(), R.string.live_yinxiao));
            editButton.setOnClickListener(this);
            listView.addView(editButton, 11);
        }
    }

    /**
     * Dispatches clicks. Save ends playback and opens the save menu; retake stops playback and
     * restores the layout. Play acts on playState: 0 starts, 1 pauses, and 2 calls stop() on the
     * WorkPlayer or resume() on playerView. The edit button toggles the effect panel, and a tap on
     * the panel hides it.
     */
    @Override
    public final void onClick(View v) {
        if (v == saveButton.titleView.getView()) {
            if (karaokeController != null) {
                karaokeController.end();
            }
            this.showSaveMenu(1);
        } else if (v == retakeButton.titleView.getView()) {
            if (karaokeController != null) {
                karaokeController.end();
            } else if(playerView!=null){
                playerView.stop();
            }
            resetLayout();
            playModel = null;
        } else if (v == playButton.titleView.getView()) { // play button
            if (playState == 0) {
                String videoPath = null;
                if (!AppUtils.isWorkAvailable()) {
                    // In work mode the WorkPlayer is never created, so the play press falls
                    // through to the menu or playModel branches.
                    if (karaokeController == null) {
                        karaokeController = new WorkPlayer(getActivity(), effectMode);
                    }
                }

                if (karaokeController != null) {
                    int duration = 0;
                    // Camera mode plays the camera directory with duration 0; source type 0 plays
                    // the source video with its duration in milliseconds; otherwise no video is
                    // passed.
                    if (cameraMode) {
                        videoPath = AppSettings.cameraDir;
                        workModel.type = "cameravideo";
                    } else if (sourceType == 0) {
                        videoPath = sourcePath;
                        duration = (int) (workModel.duration * 1000);
                        workModel.type = "video";
                    }
                    String outputPath = clearMode ? null : AppSettings.accompanyDir;
                    karaokeController.start(workModel.musicPath, keyOffset, duration,
                            videoPath, outputPath, AppSettings.audioDir, this, this);
                } else if (playModel == null) {
                    this.showSaveMenu(2);
                } else {
                    setWorkModel(workModel);
                }
            } else if (playState == 1) {
                if (karaokeController != null) {
                    karaokeController.pause();
                } else {
                    playerView.pause();
                }
            } else if (playState == 2) {
                if (karaokeController != null) {
                    karaokeController.stop();
                } else {
                    playerView.resume();
                }
            }

            if (sidePanel != null) {
            }
        } else if (editButton != null && v == editButton.getView()) {
            if (!headSet) {
                AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.work_nmysyejly_bnsyyxgn));
            } else {
                // Creates the side panel here if onLayoutReady did not, sized to fill the content
                // area and starting hidden.
                if (sidePanel == null) {
                    sidePanel = new ContainerView(getActivity());
                    sidePanel.setLayout(0, 0, -1, 1535);
                    sidePanel.setOnClickListener(this);
                    sidePanel.setVisible(false);
                    contentView.addItem(sidePanel);
                }

                if (effectPanel == null) {
                    effectPanel = new SoundEffectPanel(getActivity(), 9, this);
                    effectPanel.show();
                    sidePanel.addContent(effectPanel.scrollView);
                }

                // Toggles visibility and brings the panel in front of other views when it is
                // shown.
                if (sidePanel.getView().getVisibility() == View.VISIBLE) {
                    sidePanel.setVisible(false);
                } else {
                    sidePanel.setVisible(true);
                    sidePanel.getView().bringToFront();
                }
            }

        } else if (sidePanel != null && v == sidePanel.getView()) {
            sidePanel.setVisible(false);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Arguments are read before super.onCreate, so getArguments must be non-null and must carry a
     * "model" parcelable.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Bundle i = getArguments();
        chorus = i.getBoolean("isChorus", false);
        cameraMode = i.getBoolean("camera", false);
        headSet = i.getBoolean("isHeadSet", false);
        recTotal = i.getFloat("rec_total", 0);
        recStart = i.getFloat("rec_start", 0);
        clearMode = i.getBoolean("isQingChang", false);

        ProgramModel model = (ProgramModel) i.getParcelable("model");
        workModel = new WorkModel(model, recStart, recTotal, chorus);
        if (AppSettings.login && !TextUtils.isEmpty(AppSettings.settingsModel.getNickName())) {
            workModel.author = AppSettings.settingsModel.getNickName();
        }

        sourceType = model.mode;
        sourcePath = model.path;
        // Without a headset, recording starts out not allowed; the effectMode set here is then
        // replaced by the preference read after super.onCreate, and startRecording still checks
        // headSet itself.
        if (headSet) {
            recordAllowed = true;
        } else {
            recordAllowed = false;
            effectMode = 0;
        }

        useDefaultSize = true;
        super.onCreate(savedInstanceState);
        // Seeking stays off until onPlaying or onSourceChanged enables it.
        seekBar.setEnabled(false);
        effectMode = AppUtils.getPrefInt(getActivity(), "YinXiaoModel", 2);

        mainView.setTitle(workModel.title);
        loadBackground(workModel);
    }

    /**
     * The next three callbacks keep the play button in step with the player: playing shows the
     * pause look, stopped and paused show the play look and disable seeking.
     */
    @Override
    public final void onPlaying() {
        seekBar.setEnabled(true);
        //set bg
        playButton.titleView.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(), R.drawable.k30_kg_ugc_zt2_wdj, R.drawable.k30_kg_ugc_zt2_dj));
        playButton.contentView.setText(AppUtils.getString2(getActivity(), R.string.mv_play_zt));
        super.onPlaying();
    }

    @Override
    public final void onStopped() {
        seekBar.setEnabled(false);
        //set bg
        playButton.titleView.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(), R.drawable.k30_kg_ugc_bf_wdj, R.drawable.k30_kg_ugc_bf_dj));
        playButton.contentView.setText(AppUtils.getString2(getActivity(), R.string.work_play_yl));
        super.onStopped();
    }

    @Override
    public final void onCustomEffect() {
        this.showToolbar();
    }

    /**
     * As soon as the player is prepared it is paused, so nothing plays until the play button is
     * pressed.
     */
    @Override
    public final void onPrepared() {
        this.pausePlayer();
    }

    /**
     * Raises recordAllowed (when there is a headset), clears all caches and reapplies the current
     * effect to the player.
     */
    @Override
    public final void onReset() {
        updateRecordFlag(true);
        resetState(true);

        if (karaokeController != null) {
            karaokeController.setReverbMode(effectMode);
        }
    }

    @Override
    public final void onPaused() {
        seekBar.setEnabled(false);
        //set bg
        playButton.titleView.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(), R.drawable.k30_kg_ugc_bf_wdj, R.drawable.k30_kg_ugc_bf_dj));
        playButton.contentView.setText(AppUtils.getString2(getActivity(), R.string.work_play_yl));
        super.onPaused();
    }
}
