/*
 * Runs the landscape karaoke screen: a full-screen video panel under an overlay of title bar,
 * five-item menu grid, play and record buttons, progress row, pending-download song list and
 * camera preview panel. setupViews builds the overlay and initController picks the local or remote
 * player plus a camera recorder; onCreate then needs titleBar, controller and playParams already
 * set. Tapping the video toggles the overlay, and showing it arms a 5000 ms hide message on
 * ControlHideHandler. Player callbacks update progress and advance through the pending list, while
 * camera callbacks move viewState between 0, 1 and 2.
 */
package com.ralnenix.common.play.karaoke;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.PageVisibilityListener;
import com.ralnenix.common.activity.base.TextHintView;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.play.MediaSource;
import com.ralnenix.common.play.karaoke.local.ProgramItemListener;
import com.ralnenix.common.play.karaoke.local.ProgramItemView;
import com.ralnenix.common.play.karaoke.local.SongPlayer;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.list.ImageButton;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.PairItemGrid;
import com.ralnenix.common.ui.list.PairItemListener;
import com.ralnenix.common.ui.list.PullListPanel;
import com.ralnenix.common.ui.list.ViewHolderFactory;
import com.ralnenix.common.widget.PitchShiftDialog;
import com.ralnenix.common.work.VolumeListener;
import com.ralnenix.common.work.effect.AudioEffectManager;
import com.ralnenix.common.work.effect.WorkDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;
import com.ralnenix.karaoke.utils.RoundedDrawables;

import java.util.ArrayList;

public final
        class KaraokePlayFragment3 extends KaraokePlayFragment2 implements View.OnClickListener,
        PageVisibilityListener, ProgramItemListener, CameraPreviewListener, PairItemListener, ViewHolderFactory,
        com.ralnenix.common.work.effect.VolumeListener, VolumeListener {
    /**
     * Background layer for video or a picture; tapping it toggles the overlay, and onPanelClick
     * adds panels into it.
     */
    public ContainerView videoPanel;
    public TextHintView titleBar;
    /**
     * Progress row fed by onProgress and onDurationChanged.
     */
    private PlayControlBar controlBar;
    public ContainerView playControlPanel, cameraPanel;
    /**
     * Holds the menu grid; PopupDismissListener hides it after the adjustment dialog closes.
     */
    RowLayout listPanel;
    private PairItemGrid menuView;
    private PullListPanel songList;
    private int screenWidth;
    /**
     * Menu captions; the grid gets labels.length items and onItemViews uses the same index into
     * the five-entry icon arrays, so more than five labels would overrun them.
     */
    private String[] labels;
    private WorkDialog cameraDialog;
    private int[] iconsNormal;
    private int[] iconsPressed;
    /**
     * Set to 1 by addPreviewView and to 2 by onCameraOpened; reset to 0 by stopAndReset,
     * onRecordShort, onRecordClicked and the release path of checkCameraState.
     */
    int viewState; // 0, for none, 1, for preview, 2 for camera opened
    com.ralnenix.common.ui.ImageButton cameraSwitchButton;
    private ContainerView rootPanel;
    /**
     * Entries from the download list whose playState is -1, kept in that list's order; filled once
     * in setupViews and cycled by onCompleted.
     */
    private ArrayList pendingList = new ArrayList();
    /**
     * Dialog opened by menu item 1; while it shows, hideControls keeps the menu row visible.
     */
    PitchShiftDialog menuDialog;
    /**
     * Created with the fragment, so its messages run on the looper of the thread that constructs
     * the fragment.
     */
    private Handler controlHideHandler = new ControlHideHandler(this);
    /**
     * Created in initController with this fragment as listener; its recording flag decides the
     * exit, save and camera-toggle paths.
     */
    CameraPreviewRecorder cameraController;

    @Override protected void setupViews() {
        super.setupViews();
        // Index i of both arrays holds the normal and pressed icon for menu item i, matching the
        // indexes 0 to 4 handled in onItemViewArrays.
        iconsNormal = new int[] { R.drawable.k30_kg_yx_wdj_horiz, R.drawable.k30_kg_sjd_wdj_horiz,
                R.drawable.k30_kg_sxt_wdj_horiz, R.drawable.k30_kg_yc_wdj_horiz, R.drawable.k30_kg_yd_wdj_horiz, };
        iconsPressed = new int[] { R.drawable.k30_kg_yx_dj_horiz, R.drawable.k30_kg_sjd_dj_horiz,
                R.drawable.k30_kg_sxt_dj_horiz, R.drawable.k30_kg_yc_dj_horiz, R.drawable.k30_kg_yd_dj_horiz, };

        labels = getActivity().getResources().getStringArray(R.array.karaoke_play_horiz_vivoarr);
        // Side margin for the play and extra buttons, before scaling by screen width.
        final int draw_tb = 20;

        titleBar = new TextHintView(activity, AppUtils.getScreenHeight(activity));
        titleBar.setSizeDp(RelativeLayout.LayoutParams.MATCH_PARENT, 130);
        titleBar.setId(48370);
        titleBar.setBackgroundResource2(R.drawable.k30_kg_ugc_bj);
        titleBar.setWhiteText();
        titleBar.setTitle(R.drawable.k30_title_fh_2);
        titleBar.setTitleBarListener(this);

        rootPanel = new ContainerView(activity);
        rootPanel.setSizeDp(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentView.addChildWidget(rootPanel);

        videoPanel = new ContainerView(activity);
        videoPanel.setId(22007);
        videoPanel.setSizeDp(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoPanel.setOnClickListener2(this);
        rootPanel.addChildWidget(videoPanel);

        listPanel = new RowLayout(activity);
        listPanel.setMarginsDp(0, 145, RelativeLayout.LayoutParams.WRAP_CONTENT, 850);
        contentView.addChildWidget(listPanel);

        // One grid item per label; building and clicking items call back into this fragment.
        menuView = new PairItemGrid(getActivity().getApplicationContext(), labels.length, this);
        menuView.setMarginsDp(0, 0, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int padding2 = AppUtils.scaleWidth(getActivity(), 15);
        getActivity();
        // Alpha 0xaa gives a semi-transparent black rounded background behind the grid.
        menuView.setBackground(RoundedDrawables
                .createRoundRect(0xaa000000, 0, padding2, 0, padding2));
        menuView.setPadding(padding2, padding2, padding2, padding2);
        // Weight 0 keeps the grid at its own size; 16 is the value of Gravity.CENTER_VERTICAL,
        // which PlayControlBar passes in the same slot.
        listPanel.addChildWidgetWithWeight(menuView, 0, 16);

        playControlPanel = new ContainerView(activity);
        playControlPanel.setMarginsDp(0, 0, 676, 183);
        playControlPanel.setBottomMargin(97);
        playControlPanel.setBackgroundResource2(R.drawable.k30_kg_ugc_bf_bj);
        rootPanel.addChildWithRules(playControlPanel,
                RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.ALIGN_PARENT_BOTTOM);

        int buttonMargin = AppUtils.scaleWidth(getActivity(), draw_tb);
        // Left-hand button; on each of the three buttons contentView is hidden, so only the icon
        // area shows and takes clicks.
        playButtons = new ImageButton(getActivity());
        playButtons.marginLeft = buttonMargin;
        playButtons.titleView.setSizeDp(120, 120);
        playButtons.titleView.setOnClickListener2(this);
        playButtons.titleView.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(),
                R.drawable.k30_kg_ugc_bf_wdj_horiz, R.drawable.k30_kg_ugc_bf_dj_horiz));
        playButtons.contentView.setVisible(false);
        playControlPanel.addChildWithRules(playButtons, RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.CENTER_IN_PARENT);

        extraButtons = new ImageButton(getActivity());
        extraButtons.titleView.setSizeDp(120, 120);
        extraButtons.marginRight = buttonMargin;
        extraButtons.titleView.setBackground(DrawableUtils.createResourceStateDrawable(
                getActivity(), R.drawable.k30_w_sjls_tz_wdj_horiz, R.drawable.k30_w_sjls_tz_dj_horiz));
        extraButtons.titleView.setOnClickListener2(this);
        extraButtons.contentView.setVisible(false);
        playControlPanel.addChildWithRules(extraButtons,
                RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.CENTER_IN_PARENT);

        // Centre button, drawn larger at 150 than the 120 side buttons.
        recordButtons = new ImageButton(getActivity());
        recordButtons.titleView.setSizeDp(150, 150);
        recordButtons.titleView.setOnClickListener2(this);
        recordButtons.titleView.setBackground(DrawableUtils.createResourceStateDrawable(
                getActivity(), R.drawable.k30_kg_ugc_ksly_wdj_horiz, R.drawable.k30_kg_ugc_ksly_dj_horiz));
        recordButtons.contentView.setVisible(false);
        playControlPanel.addChildWithRule(recordButtons,
                RelativeLayout.CENTER_IN_PARENT);

        controlBar = new PlayControlBar(getActivity());
        controlBar.setMarginsDp(0, 0, RelativeLayout.LayoutParams.MATCH_PARENT, 85);
        rootPanel.addChildWithRule(controlBar, RelativeLayout.ALIGN_PARENT_BOTTOM);

        // For acappella sources the play button, the first menu item and the record button stop
        // taking clicks.
        if (playParams != null && playParams.acappella) {
            playButtons.titleView.setClickable(false);
            menuView.primaryViews[0].setClickable(false);
            recordButtons.titleView.setClickable(false);
        }

        contentView.addChildWidget(titleBar);

        // 加载下载管理列表
        ArrayList tempArray = DownloadController.getInstance(getActivity()).getDownloadList();
        // Only downloads with playState -1 are queued, and the list is read once, at setup.
        for (int i = 0; i < tempArray.size(); i++) {
            ProgramModel model = (ProgramModel) tempArray.get(i);
            if (model.playState == -1) {
                pendingList.add(tempArray.get(i));
            }
        }
        // songList gets its own shallow copy, so later changes to pendingList do not alter the
        // rows shown.
        ArrayList _temp = new ArrayList();
        _temp.addAll(pendingList);

        songList = new PullListPanel(getActivity(), this);
        // Each row is 99 high, capped at 851: 5 pending rows give 495, while 9 give 891, which is
        // cut to 851.
        int height = _temp.size() * 99;
        if (height > 851) {
            height = 851;
        } // 99*8=792

        // The width 902 matches the row width given in createViewHolder.
        songList.setMarginsDp(0, 138, 902, height);
        songList.setClickable(false);
        songList.getListView().setClickable(false);
        songList.getListView().setBackgroundColor(0x00000000);
        // Hidden until menu item 4 opens it.
        songList.setVisible(false);
        contentView.addChildWidget(songList);
        songList.setItems(_temp);

        cameraPanel = new ContainerView(activity);
        // The size expressions evaluate to 640 and 480; the panel sits at the right edge and stays
        // invisible until checkCameraState shows it.
        cameraPanel.setMarginsDp(0, 0, 2160 - 1520, 1080 - 600);
        cameraPanel.setBackgroundColor2(0xffccddee);
        cameraPanel.setVisibility2(View.INVISIBLE);
        contentView.addChildWithRule(cameraPanel, RelativeLayout.ALIGN_PARENT_RIGHT);

        // Attached to cameraPanel only in addPreviewView; its clicks switch the camera in onClick.
        cameraSwitchButton = new com.ralnenix.common.ui.ImageButton(getActivity());
        cameraSwitchButton.setBackgroundResource2(R.drawable.k30_kg_sxt_qh);
        cameraSwitchButton.setOnClickListener2(this);
    }

    @Override public void onCompleted() {
        super.onCompleted();
        AppLogger.log("onPlayComplete.................:");

        // Plays the next pending entry, wrapping to the first: with 3 entries and the current song
        // at index 2, next is 3 and becomes 0, and a current song not in the list gives -1, so
        // next is 0. An empty list does nothing.
        if (pendingList != null && pendingList.size() > 0) {
            int currIndex = pendingList.indexOf(playParams.model);
            int nextIndex = currIndex + 1;
            if (nextIndex >= pendingList.size() || nextIndex < 0) {
                nextIndex = 0;
            }
            loadProgram((ProgramModel) pendingList.get(nextIndex));
            updateBackground();
        }
    }

    private void startPlay(boolean isResume) {
        // Shows the inherited controlPanel only when resuming with no headset plugged, raising it
        // above its siblings; every other case hides it.
        if (controlPanel != null) {
            if (!isResume || HeadsetMonitor.headsetPlugged) {
                controlPanel.setVisibility2(View.GONE);
            } else {
                controlPanel.setVisibility2(View.VISIBLE);
                // set to a high level
                controlPanel.bringToFront();
            }
        }
    }

    @Override protected void initController() {
        // Uses the local SongPlayer when AppUtils.isWorkAvailable is true and the remote player
        // otherwise; both report to this fragment.
        if (AppUtils.isWorkAvailable()) {
            controller = new SongPlayer(activity);
        } else {
            controller = new KaraokeRemotePlayer(activity);
        }
        controller.setListener(this);

        cameraController = new CameraPreviewRecorder(getActivity());
        cameraController.setListener(this);
    }

    @Override public synchronized void stopAndReset() {
        // Stops and releases the camera, clears the camera panel and its caption, and returns
        // viewState to 0; onCameraReleased runs even when no camera controller exists.
        super.stopAndReset();
        if (cameraController != null) {
            cameraController.stopRecording();
            cameraController.releaseCamera();
        }
        onCameraReleased();
        viewState = 0;
    }

    @Override public void onHeadsetChanged(boolean plugged) {
        // While playing, a headset change stops recording and shows controlPanel only on unplug;
        // otherwise playback pauses and controlPanel is hidden. An open effect dialog is then
        // refreshed with the new headset state.
        if (controller != null && controller.isRunning()) {
            stopRecording();
            startPlay(!plugged);
        } else {
            pausePlay();
            startPlay(false);
        }
        if (AppUtils.isWorkAvailable() && cameraDialog != null && cameraDialog.isShowing()) {
            cameraDialog.updateAfterPopup(plugged);
        }
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        // A tap on the video or the song list first closes an open song list back to the menu;
        // otherwise it toggles the overlay, using the title bar's visibility as the overlay state.
        if (v == videoPanel.getView() || v == songList.getView()) {
            if (songList.isVisible()) {
                songList.setVisible(false);
                menuView.setVisible(true);
            } else if (titleBar.isVisible()) {
                hideControls();
            } else {
                showControlsAutoHide(true);
            }
        } else if (v == cameraSwitchButton.getView()) {
            cameraController.switchCamera();
        }
    }

    private void showControlsAutoHide(boolean autoTrigger) {
        // Overlay panels are shown only when the song list is not visible.
        if (songList.getVisibility() != View.VISIBLE) {
            listPanel.setVisible(true);
            menuView.setVisible(true);
            titleBar.setVisible(true);
            controlBar.setVisible(true);
            playControlPanel.setVisible(true);
        }
        // The hide timer is always cleared and is rearmed for 5000 ms only when autoTrigger is
        // true and playState is neither 0 nor 2, so callers passing false leave the overlay up
        // until the next tap.
        controlHideHandler.removeMessages(1);
        if (playState != 0 && playState != 2 && autoTrigger) {
            controlHideHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    final void hideControls() {
        fadeOut(titleBar.getView());
        titleBar.setVisible(false);
        fadeOut(controlBar.getView());
        controlBar.setVisible(false);
        fadeOut(playControlPanel.getView());
        playControlPanel.setVisible(false);
        // Each panel fades and then hides; the menu row and song list stay up while menuDialog is
        // showing, and PopupDismissListener hides them later.
        if (menuDialog == null || !menuDialog.isShowing()) {
            fadeOut(listPanel.getView());
            songList.setVisible(false);
            listPanel.setVisible(false);
        }
        // Drops any queued hide so it cannot fire again after a manual hide.
        controlHideHandler.removeMessages(1);
    }

    static void fadeOut(View view) {
        // Plays a 250 ms fade only on views that are currently visible; callers change visibility
        // right after.
        if (view.getVisibility() == View.VISIBLE) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(250);
            view.startAnimation(animation);
        }
    }

    @Override public void onCreate(Bundle bundle) {
        // titleBar, controller and playParams are used without checks here, so they must already
        // be set.
        super.onCreate(bundle);
        titleBar.setText(((ProgramModel) playParams.model).name);
        controller.setSource(playParams);
        updateBackground();
    }

    @Override public void onResume() {
        super.onResume();
        // Each resume resets any camera state through onRecordShort; the accompaniment volume is
        // applied only on the first resume of a non-acappella source.
        onRecordShort();
        if (firstResume && !playParams.acappella) {
            onAccompVolumeChanged(AudioEffectManager.musicVolume);
        }
        firstResume = false;
    }

    @Override public void goBack() {
        // While playing, leaving asks for confirmation; the dialog's cancel action is
        // ExitConfirmListener, which stops camera recording and finishes the activity.
        if (controller != null && controller.isRunning()) {
            ConfirmDialog2 dialog2 = new ConfirmDialog2(activity);
            dialog2.setMessage(AppUtils.getString2(activity, R.string.mv_dqgqhmylzwc_qryfhm));
            dialog2.setCancelListener(new ExitConfirmListener(this));
            dialog2.show();
        } else {
            super.goBack();
        }
    }

    @Override public void onDestroy() {
        // Camera recording is stopped before the superclass tears down.
        if (cameraController != null) {
            cameraController.stopRecording();
        }

        super.onDestroy();
    }

    @Override public void onBack() {
        goBack();
    }

    /**
     * The accompaniment level goes to the device volume, while the vocal level below goes to
     * AudioEffectManager.
     */
    @Override public void onAccompVolumeChanged(int progress) {
        AppUtils.setVolume(getActivity(), progress);
    }

    @Override public void onVocalVolumeChanged(int progress) {
        AudioEffectManager.setVolume(progress);
    }

    @Override public void onItemClick(ProgramModel model) {
        // Any recording is stopped before the new song is loaded.
        stopRecording();

        loadProgram(model);
    }

    private void loadProgram(ProgramModel model) {
        // A fresh PlayParams replaces the old one, so flags not set here, such as online,
        // localSong and hechang, keep whatever PlayParams starts with.
        playParams = new PlayParams();
        playParams.model = model;
        // A model with id "1" is set up as acappella and audio-only; id must be non-null or equals
        // throws.
        if (((ProgramModel) playParams.model).id.equals("1")) {
            playParams.acappella = true;
            playParams.audioOnly = true;
        } else {
            playParams.acappella = false;
        }

        // audioOnly is then set by source kind: online sources are audio-only; upType 1 or 3 turns
        // on mvMode and is audio-only without a songPath; other sources follow model.mode == 1.
        if (playParams.online) {
            playParams.audioOnly = true;
        } else if (model.upType == 1 || model.upType == 3) {
            playParams.mvMode = true;

            if (model.songPath == null) {
                playParams.audioOnly = true;
            }
        } else {
            playParams.audioOnly = model.mode == 1;
        }
        playParams.audioPath = model.path;
        playParams.videoUrl = model.mvPath;
        playParams.pairedAudioPath = model.songPath;
        playParams.lyricPath = model.lrcPath;
        titleBar.setText(((ProgramModel) playParams.model).name);
        // The player receives the new source, the device volume is applied again and the list
        // redraws.
        controller.setSource(playParams);
        onAccompVolumeChanged(AudioEffectManager.musicVolume);
        songList.notifyDataChanged();
    }

    @Override protected void startRecordFlow() {
        // Camera recording starts only when the preview panel is visible and the camera is open
        // (viewState 2), before the superclass record flow runs.
        if (cameraPanel.isVisible() && viewState == 2) {
            cameraController.startRecording();
        }

        super.startRecordFlow();
        // recordSaved follows the headset state at the moment recording starts.
        if (HeadsetMonitor.headsetPlugged) {
            recordSaved = true;
        } else {
            recordSaved = false;
        }
        // The switch button is hidden during recording and shown again by saveAndExit.
        if (cameraSwitchButton != null) {
            cameraSwitchButton.setVisible(false);
        }
    }

    @Override public void stopRecording() {
        // After recording stops, the overlay is shown with no hide timer.
        super.stopRecording();
        showControlsAutoHide(false);
    }

    @Override public void saveAndExit() {
        showControlsAutoHide(false);
        // saveRecording receives true when camera recording was in progress, after that recording
        // is stopped.
        if (cameraController.recording) {
            cameraController.stopRecording();
            super.saveRecording(true);
        } else {
            super.saveRecording(false);
        }
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        if (cameraSwitchButton != null) {
            cameraSwitchButton.setVisible(true);
        }
    }

    @Override public String getPlayingId() {
        // Returns null when there is no source or its id is null.
        if (playParams == null || ((ProgramModel) playParams.model).id == null) { return null; }
        return ((ProgramModel) playParams.model).id;
    }

    @Override public ItemAdapter createViewHolder() {
        // Rows are 902 by 99 before scaling, the same numbers used for the song list's width and
        // height cap.
        return new ProgramItemView(getActivity(), AppUtils.scaleWidth(getActivity(), 902),
                AppUtils.scaleWidth(getActivity(), 99), this);
    }

    /**
     * index comes from the grid and must be below five to fit the icon arrays.
     */
    @Override public void onItemViews(int index, LabelView2 icon, LabelView2 label) {
        icon.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(),
                iconsNormal[index], iconsPressed[index]));
        label.setText4(labels[index]);
    }

    @Override public void onItemViewArrays(int index, LabelView2[] secondaryViews,
            LabelView2[] primaryViews) {
        // Vocal mode toggles only when none of the checks below applies; they are tried in this
        // order, and each blocked case shows its own toast.
        if (index == 3) {
            if (((ProgramModel) playParams.model).id.equals("1")) {
                AppUtils.showToast(activity, AppUtils.getString2(getActivity(), R.string.mv_qcbnqhybc));
            } else if (playParams.audioOnly && !playParams.localSong) {
                AppUtils.showToast(activity,
                        AppUtils.getString2(getActivity(), R.string.mv_ypbzbnqhybc_qsjwspbz));
            } else if (playParams.online) {
                AppUtils.showToast(activity,
                        AppUtils.getString2(getActivity(), R.string.mv_zxkgbnqhybc_qxzspbz));
            } else if (((ProgramModel) playParams.model).upType == 1
                    || ((ProgramModel) playParams.model).upType == 3) {
                AppUtils.showToast(activity, AppUtils.getString2(getActivity(), R.string.mv_hcbzbnqhybc));
            } else {
                controller.setVocalMode(!controller.isVocalMode());
            }

            // The caption follows the player's current mode whether or not it changed; both
            // branches set the same icon.
            if (!controller.isVocalMode()) {
                primaryViews[index].setBackground(DrawableUtils.createResourceStateDrawable(
                        activity, R.drawable.k30_kg_yc_wdj_horiz, R.drawable.k30_kg_yc_dj_horiz));
                secondaryViews[index].setText4(AppUtils.getString2(
                        getActivity(), R.string.mv_boyuanchang));
            } else {
                primaryViews[index].setBackground(DrawableUtils.createResourceStateDrawable(
                        activity, R.drawable.k30_kg_yc_wdj_horiz, R.drawable.k30_kg_yc_dj_horiz));
                secondaryViews[index].setText4(AppUtils.getString2(
                        getActivity(), R.string.mv_bobanchang));
            }
        } else if (index == 2) {
            // checkCameraState may open, close or refuse; the caption then follows the panel's
            // visibility.
            checkCameraState();
            if (cameraPanel.isVisible()) {
                secondaryViews[index].setText4(AppUtils.getString2(getActivity(), R.string.work_gbsxt));
            } else {
                secondaryViews[index].setText4(AppUtils.getString2(getActivity(), R.string.work_kqsxt));
            }
        } else if (index == 1) {
            // Acappella sources refuse this item and return before the hide timer is rearmed.
            if (playParams.acappella) {
                AppUtils.showToast(activity,
                        AppUtils.getString2(getActivity(), R.string.mv_qcsbntjsjdo));
                return;
            }

            // A new dialog is built on each open, starting from the player's current volume; its
            // values go to setVolume through PlaySeekListener.
            menuDialog = new PitchShiftDialog(getActivity(), controller.getVolume());
            menuDialog.setListener(new PlaySeekListener(this));
            menuDialog.setOnDismissListener(new PopupDismissListener(this));
            menuDialog.show();
        } else if (index == 0) {
            // The effect dialog is built once and reused, so its acappella flag is the one from
            // the first open.
            if (cameraDialog == null) {
                cameraDialog = new WorkDialog(getActivity(), playParams.acappella);
                cameraDialog.setListener(this);
            }
            cameraDialog.show();
        } else if (index == 4) {
            // The song list replaces the menu grid until a tap on the video or the list closes it.
            songList.setVisible(true);
            menuView.setVisible(false);
        }

        // Every handled item, except the early acappella return, restarts the 5000 ms hide timer.
        controlHideHandler.removeMessages(1);
        controlHideHandler.sendEmptyMessageDelayed(1, 5000);
    }

    @Override public void onPanelClick(View panel) {
        // Audio-only sources get the panel across the bottom with an unscaled 50 px margin; video
        // sources let it fill the video panel. controlPanel is then raised above it.
        if (playParams.audioOnly) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 50;
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            videoPanel.addChildView(panel, params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            videoPanel.addChildView(panel, params);
        }
        if (controlPanel != null) {
            controlPanel.bringToFront();
        }
    }

    @Override public void onProgress(int pos) {
        if (controlBar != null) {
            controlBar.updateProgress(pos);
        }
    }

    @Override public void onDurationChanged(int pos) {
        // The duration is stored in progressPos and becomes the progress row's maximum.
        progressPos = pos;
        if (controlBar != null) {
            controlBar.setProgress(pos);
        }
    }

    @Override public boolean canSeek(int key) {
        // Volume keys step the device volume by one from its current value and report the key as
        // handled; other keys return false.
        boolean seek = true;
        if (key == KeyEvent.KEYCODE_VOLUME_UP) {
            onAccompVolumeChanged(AppUtils.getVolume(getActivity()) + 1);
        } else if (key == KeyEvent.KEYCODE_VOLUME_DOWN) {
            onAccompVolumeChanged(AppUtils.getVolume(getActivity()) - 1);
        } else {
            seek = false;
        }
        return seek;
    }

    @Override public void onSourceChanged(MediaSource source) {
        // A new source refreshes the list and the background, then shows the overlay with the hide
        // timer.
        super.onSourceChanged(source);
        songList.notifyDataChanged();

        updateBackground();
        showControlsAutoHide(true);
    }

    private void updateBackground() {
        // Audio-only sources show a picture, while video gets opaque black.
        if (playParams.audioOnly) {
            videoPanel.setBackgroundResource2(R.drawable.k30_ugc_qc_bj);
        } else {
            videoPanel.setBackgroundColor2(0xff000000);
        }
    }

    @Override public void onViewTouched(View view) {
        // Removes the touched view, and controlPanel, from the video panel.
        if (view != null) {
            videoPanel.removeChildView(view);
        }
        if (videoPanel != null && controlPanel != null) {
            videoPanel.removeChildView(controlPanel.getView());
        }
    }

    @Override public void addPreviewView(View view) {
        // The preview fills the panel inset by a scaled 10 on each side; clearing first keeps a
        // single preview, and the switch button is re-added on top at the right.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = AppUtils.scaleWidth(getActivity(), 10);
        params.topMargin = AppUtils.scaleWidth(getActivity(), 10);
        params.rightMargin = AppUtils.scaleWidth(getActivity(), 10);
        params.bottomMargin = AppUtils.scaleWidth(getActivity(), 10);
        cameraPanel.removeAllChildren();
        cameraPanel.addChildView(view, params);
        cameraSwitchButton.setMarginsDp(0, 40, 79, 60);
        cameraSwitchButton.setRightMargin(30);
        cameraPanel.addChildWithRule(cameraSwitchButton, RelativeLayout.ALIGN_PARENT_RIGHT);
        viewState = 1;
    }

    @Override public void onCameraOpened() {
        // viewState 2 lets startRecordFlow start camera recording; the third item gets the same
        // caption onItemViewArrays uses for a visible panel.
        viewState = 2;
        menuView.setThirdText(AppUtils.getString2(getActivity(), R.string.work_gbsxt));
    }

    @Override public void onPreviewDismissed() {
        cameraPanel.removeAllChildren();
    }

    @Override public void onCameraReleased() {
        // Clears and hides the panel and resets the third item to the caption used for a hidden
        // panel.
        cameraPanel.removeAllChildren();
        cameraPanel.setVisible(false);
        PairItemGrid groupWidget = menuView;
        String string = AppUtils.getString2(getActivity(), R.string.work_kqsxt);
        groupWidget.secondaryViews[2].setText4(string);
    }

    @Override public void onRecordShort() {
        super.onRecordShort();
        // With no camera state there is nothing to undo; otherwise viewState is reset to 0 before
        // checkCameraState. For example, with the panel visible, the player stopped and no
        // recording, the camera is released, but with the panel hidden it would be shown and a
        // preview created.
        if (viewState == 0) {
            return;
        }
        viewState = 0;
        checkCameraState();
    }

    @Override public void onRecordClicked() {
        // Shows a fixed message, hides the camera panel, clears viewState and resets the third
        // item's caption.
        AppUtils.showToast(
                getActivity(),
                "\u5f00\u542f\u6444\u50cf\u5934\u5931\u8d25\uff0c\u6444\u50cf\u5934\u53ef\u80fd\u7981\u6b62\u60a6\u97f3\u574a\u4f7f\u7528");
        cameraPanel.setVisible(false);
        viewState = 0;
        menuView.setThirdText(AppUtils.getString2(getActivity(), R.string.work_kqsxt));
    }

    @Override public void onRecordFailed() {
        // A visible panel is hidden and the caption set to the visible-panel string; otherwise the
        // hidden-panel string is set.
        if (cameraPanel.isVisible()) {
            menuView.setThirdText(AppUtils.getString2(getActivity(), R.string.work_gbsxt));
            cameraPanel.setVisible(false);
        } else {
            menuView.setThirdText(AppUtils.getString2(getActivity(), R.string.work_kqsxt));
        }
    }

    private void checkCameraState() {
        // Camera toggling is refused with a toast for hechang sources and while the player runs;
        // in the running case the toast depends on viewState.
        if (playParams.hechang) {
            AppUtils.showToast(
                    activity, AppUtils.getString2(getActivity(), R.string.mv_fqhcbnkqsxt));
        } else if (controller.isRunning()) {
            if (viewState == 2) {
                AppUtils.showToast(
                        activity,
                        AppUtils.getString2(
                                getActivity(), R.string.mv_lygczbngbsxt_jslyhzsskb));
            } else {
                AppUtils.showToast(
                        activity,
                        AppUtils.getString2(
                                getActivity(), R.string.mv_lygczbnkqsxt_jslyhzsskb));
            }
        } else {
            // With a preview pending (viewState 1) the request is ignored; a hidden panel is shown
            // and a preview created, while a visible one ends recording or releases the camera.
            if (viewState == 1) { return; }
            if (!cameraPanel.isVisible()) {
                cameraPanel.setVisible(true);
                cameraController.createPreview();
            } else {
                if (cameraController.recording) {
                    stopRecording();
                } else {
                    cameraController.releaseCamera();
                    viewState = 0;
                }
            }
        }
    }

    @Override public void pausePlay() {
        // The overlay stays up with no hide timer while paused.
        super.pausePlay();
        showControlsAutoHide(false);
    }
}
