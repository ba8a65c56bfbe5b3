/*
 * Runs the karaoke play screen with camera video recording added on top of the base fragment's
 * playback and recording. setupViews builds a scrolling layout: a preview area screenWidth*4/3
 * tall holds the content layout, a draggable preview panel and a bottom bar with title, back,
 * camera-switch and preview-toggle buttons. Below it sit three image buttons and a seek bar. The
 * controller is a RecordingCameraView with this fragment as its listener; its camera surface
 * arrives through addPreviewView, and a camera failure arrives through onRecordClicked. onClick
 * handles this fragment's own buttons before passing other clicks to the base class.
 */
package com.ralnenix.common.play.karaoke;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.list.IconButton;
import com.ralnenix.common.ui.list.ImageButton;
import com.ralnenix.common.widget.PlaySeekBar;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.utils.AppUtils;

public final class KaraokePlayFragment4 extends KaraokePlayFragment2 implements View.OnTouchListener, PlayerCameraCallbacks {
    /**
     * Used as the preview container's view id, so addChildWithTwoRules can place the button panel
     * relative to that container.
     */
    protected static int requestCode = 27007;
    protected final int reservedId;
    protected final int panelId;
    public ContainerView contentLayout;
    public ContainerView buttonPanel;
    public IconButton cameraSwitchButton;
    public IconButton cameraPreviewToggleButton;
    public LabelView titleView;
    /**
     * Distance from the touch point to the dragged view's top-left corner, taken at touch-down so
     * the view does not jump under the finger.
     */
    float touchOffsetX;
    float touchOffsetY;
    protected ItemLayout previewPanel;
    /**
     * Height of the preview area; onTouch keeps the dragged panel within it.
     */
    protected int previewHeight;
    public ArrowIcon backButton;
    SurfaceView previewSurface;
    protected ContainerView bottomPanel;
    public int cameraRotation;
    public boolean audioEnabled;
    /**
     * When true, updatePreviewPosition moves the preview surface off screen to the left; the
     * preview-toggle button flips it.
     */
    boolean mirrorPreview;
    ContainerView scrollContent;
    ScrollView scrollView;
    /**
     * Set once the camera fails to open. After that, switch clicks do nothing and the record
     * button only shows an error toast.
     */
    boolean recordingFailed;

    public KaraokePlayFragment4() {
        this.reservedId = 321123;
        this.panelId = 10000;
        this.mirrorPreview = false;
    }

    /**
     * Runs only when a preview surface exists and the SDK is at least 14. It also swaps the toggle
     * icon. Off screen means x = -(screenWidth + 10), e.g. -1090 on a 1080-pixel screen, which
     * puts the surface past the left edge.
     */
    private void updatePreviewPosition() {
        if (this.previewSurface != null && AppUtils.getSdkInt() >= 14) {
            if (this.mirrorPreview) {
                this.cameraPreviewToggleButton.setPrimaryBackground(com.ralnenix.kalaok.R.drawable.k30_kg_ugc_kqsxt);
                this.previewSurface.setX((float) (-(AppUtils.getScreenWidth(getActivity()) + 10)));
                return;
            }
            this.cameraPreviewToggleButton.setPrimaryBackground(com.ralnenix.kalaok.R.drawable.k30_kg_ugc_gbsxt);
            this.previewSurface.setX(0.0f);
        }
    }

    /**
     * Does nothing without a control panel. Visibility 0 and bring-to-front apply only when play
     * is true and no headset is plugged in; any other case sets visibility 8.
     */
    private void startPlay(boolean play) {
        if (this.controlPanel != null) {
            if (play && !HeadsetMonitor.headsetPlugged) {
                this.controlPanel.setViewVisibility(0);
                this.controlPanel.bringToFront();
                return;
            }
            this.controlPanel.setViewVisibility(8);
        }
    }

    /**
     * Passes cameraRotation to setVolume and audioEnabled to setVocalMode, then registers this
     * fragment as the controller's listener.
     */
    @Override
    protected final void initController() {
        this.controller = new RecordingCameraView(this.activity);
        this.controller.setVolume(this.cameraRotation);
        this.controller.setVocalMode(this.audioEnabled);
        this.controller.setListener(this);
    }

    /**
     * Covers the content layout with a full-size opaque black mask just before the screen is left,
     * both from goBack and from OverlayPivotListener.
     */
    final void addOverlayView() {
        MaskView maskView = new MaskView(getActivity());
        maskView.setSizeDp(-1, -1);
        maskView.setBgColor(-16777216);
        this.contentLayout.addChildWidget(maskView);
    }

    /**
     * The switch button gets visibility 8 during recording, and stopRecording sets it back to 0.
     * recordSaved follows whether a headset is plugged in.
     */
    @Override
    protected final void startRecordFlow() {
        super.startRecordFlow();
        this.cameraSwitchButton.setViewVisibility(8);
        if (HeadsetMonitor.headsetPlugged) {
            this.recordSaved = true;
        } else {
            this.recordSaved = false;
        }
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        // Integer division runs first: 1080 wide gives (1080/3)*4 = 1440, while a width of 1081
        // also gives 1440.
        this.previewHeight = (this.screenWidth / 3) * 4;
        this.scrollView = new ScrollView(getActivity());
        this.scrollView.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.contentView.addChildView(this.scrollView, scrollParams);
        this.scrollContent = new ContainerView(this.activity);
        this.scrollContent.setMargins(0, 0, -1, -2);
        this.scrollView.addView(this.scrollContent.getView(), scrollParams);
        ContainerView previewContainer = new ContainerView(this.activity);
        previewContainer.setId(requestCode);
        previewContainer.setMargins(0, 0, -1, this.previewHeight);
        this.scrollContent.addChildWidget((ListBindable) previewContainer);
        this.contentLayout = new ContainerView(this.activity);
        this.contentLayout.setMargins(0, 0, -1, -1);
        this.contentLayout.setId(10000);
        previewContainer.addChildWidget((ListBindable) this.contentLayout);
        this.previewPanel = new ItemLayout(this.activity);
        this.previewPanel.setMarginsDp(0, 0, 720, 540);
        // Touch dragging is wired only on SDK 14 and above, the same check updatePreviewPosition
        // uses before calling setX.
        previewContainer.addChildWithRule(this.previewPanel, 12);
        if (AppUtils.getSdkInt() >= 14) {
            this.previewPanel.setTouchListener(this);
        }
        this.bottomPanel = new ContainerView(this.activity);
        this.bottomPanel.setBgColor(1275068416);
        this.bottomPanel.setMarginsDp(0, 0, -1, 145);
        previewContainer.addChildWidget((ListBindable) this.bottomPanel);
        this.buttonPanel = new ContainerView(this.activity);
        this.buttonPanel.setBgColor(-1);
        this.buttonPanel.setMarginsDp(0, 0, -1, 405);
        this.scrollContent.addChildWithTwoRules(this.buttonPanel, 3, requestCode, -1, -1);
        // Side margin of the two outer image buttons, scaled from 100 on a 1080-pixel design: 720
        // wide gives 720*100/1080 = 66 after truncation.
        int buttonSize = (this.screenWidth * 100) / 1080;
        ContainerView buttonContainer = new ContainerView(getActivity());
        buttonContainer.setMargins(0, 0, -1, -1);
        this.playButtons = new ImageButton(getActivity());
        this.playButtons.marginLeft = buttonSize;
        this.playButtons.titleView.setClickListener(this);
        this.playButtons.titleView.setBackground(com.ralnenix.karaoke.utils.DrawableUtils.createResourceStateDrawable(getActivity(), com.ralnenix.kalaok.R.drawable.k30_w_sjls_bf_wdj, com.ralnenix.kalaok.R.drawable.k30_w_sjls_bf_dj));
        this.playButtons.contentView.setLabelText(AppUtils.getResString(getActivity(), com.ralnenix.kalaok.R.string.mv_play_bf));
        buttonContainer.addChildWithRules(this.playButtons, 9, 13);
        this.extraButtons = new ImageButton(getActivity());
        this.extraButtons.marginRight = buttonSize;
        this.extraButtons.titleView.setBackground(com.ralnenix.karaoke.utils.DrawableUtils.createResourceStateDrawable(getActivity(), com.ralnenix.kalaok.R.drawable.k30_w_sjls_tz_wdj, com.ralnenix.kalaok.R.drawable.k30_w_sjls_tz_dj));
        this.extraButtons.contentView.setLabelText(AppUtils.getResString(getActivity(), com.ralnenix.kalaok.R.string.mv_play_tz));
        this.extraButtons.titleView.setClickListener(this);
        buttonContainer.addChildWithRules(this.extraButtons, 11, 13);
        this.recordButtons = new ImageButton(getActivity());
        this.recordButtons.titleView.setClickListener(this);
        this.recordButtons.titleView.setBackground(com.ralnenix.karaoke.utils.DrawableUtils.createResourceStateDrawable(getActivity(), com.ralnenix.kalaok.R.drawable.k30_kg_ugc_ksly_wdj, com.ralnenix.kalaok.R.drawable.k30_kg_ugc_ksly_dj));
        this.recordButtons.contentView.setLabelText(AppUtils.getResString(getActivity(), com.ralnenix.kalaok.R.string.mv_ksly));
        buttonContainer.addChildWithRule(this.recordButtons, 13);
        ContainerView innerContainer = new ContainerView(this.activity);
        innerContainer.setMargins(0, 0, -1, -1);
        innerContainer.setBgColor(-1052684);
        this.buttonPanel.addChildWidget((ListBindable) innerContainer);
        innerContainer.addChildWithRule(buttonContainer, 13);
        // Scaled from 60 at 1080 wide. The top margin sets the bar on the preview's bottom edge,
        // raised by three quarters of its height: at 1080 wide, 1440 - 30 - 15 = 1395.
        int seekHeight = (this.screenWidth * 60) / 1080;
        RelativeLayout.LayoutParams seekParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        seekParams.height = seekHeight;
        seekParams.topMargin = (((this.screenWidth / 3) * 4) - (seekHeight / 2)) - (seekHeight / 4);
        this.seekBar = new PlaySeekBar(this.activity);
        this.seekBar.setProgressValue(0);
        this.seekBar.setMaxValue(1000);
        this.seekBar.setOnClickListener(this);
        this.seekBar.setEnabled(false);
        this.scrollContent.addChildView(this.seekBar, seekParams);
        this.titleView = new LabelView(this.activity);
        this.titleView.setMarginsDp(100, 0, 717, -1);
        this.titleView.setTextStyle(17, 57, AppUtils.getColor2(getActivity(), com.ralnenix.kalaok.R.color.white));
        this.titleView.setSingleLine();
        this.titleView.setEllipsizeMode(TextUtils.TruncateAt.END);
        this.bottomPanel.addChildWidget(this.titleView);
        this.backButton = new ArrowIcon(this.activity);
        this.backButton.setMarginsDp(0, 0, 200, 145);
        this.backButton.setBgResource(com.ralnenix.kalaok.R.drawable.k30_title_fh_2);
        this.backButton.setClickListener(this);
        this.bottomPanel.addChildWidget(this.backButton);
        this.cameraSwitchButton = new IconButton(this.activity);
        this.cameraSwitchButton.addPrimaryPanelWithBackground(com.ralnenix.kalaok.R.drawable.k30_kg_ugc_qhsxt, 0, 34, 99, 76);
        this.cameraSwitchButton.setMarginsDp(951, 0, 99, -1);
        this.cameraSwitchButton.setClickListener(this);
        this.bottomPanel.addChildWidget((ListBindable) this.cameraSwitchButton);
        this.cameraPreviewToggleButton = new IconButton(this.activity);
        this.cameraPreviewToggleButton.setMarginsDp(827, 0, 94, -1);
        this.cameraPreviewToggleButton.addPrimaryPanelWithBackground(com.ralnenix.kalaok.R.drawable.k30_kg_ugc_gbsxt, 0, 29, 94, 86);
        this.cameraPreviewToggleButton.setClickListener(this);
        this.bottomPanel.addChildWidget((ListBindable) this.cameraPreviewToggleButton);
    }

    /**
     * Consumes every event on the preview panel and moves the panel on each move event; touches on
     * any other view return false. It first stops the scroll view from intercepting, so a vertical
     * drag moves the panel instead of scrolling the page.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        float ypos = 0;
        this.scrollView.requestDisallowInterceptTouchEvent(true);
        // Raw screen coordinates, truncated to whole pixels, stay stable while the dragged view
        // itself moves.
        float x = (float) ((int) event.getRawX());
        float y = (float) ((int) event.getRawY());
        if (event.getAction() == 0) {
            this.touchOffsetX = x - v.getX();
            this.touchOffsetY = y - v.getY();
        }
        // drag the preview panel, kept within the screen width and the preview height
        if (v == this.previewPanel.getView()) {
            if (event.getAction() == 2) {
                int width = v.getWidth();
                int height = v.getHeight();
                float newX = x - this.touchOffsetX;
                if (newX < 0) {
                    newX = 0;
                }
                // Right clamp: with screenWidth 1080 and a 720-pixel-wide panel, x stops at 360.
                if (newX > this.screenWidth - width) {
                    newX = this.screenWidth - width;
                }
                float newY = y - this.touchOffsetY;
                // A negative newY leaves ypos at 0, which gives the top clamp; e.g. previewHeight
                // 1440 and a 400-pixel panel cap ypos at 1040.
                if (!(newY < 0)) {
                    ypos = newY;
                }
                if (ypos > this.previewHeight - height) {
                    ypos = this.previewHeight - height;
                }
                v.setX(newX);
                v.setY(ypos);
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void playWithDefault() {
        startPlayback(false);
    }

    /**
     * titleView and controller must exist once super.onCreate returns, since both are used here
     * without null checks. prepareTrc creates the camera surface and hands it back through
     * addPreviewView. For audio-only or preview-disabled plays, the preview toggle gets visibility
     * 8.
     */
    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.titleView.setLabelText(((ProgramModel) this.playParams.model).name);
        RecordingCameraView recordingCameraView = (RecordingCameraView) this.controller;
        recordingCameraView.prepareTrc();
        if (this.playParams.audioOnly || this.playParams.previewDisabled) {
            this.cameraPreviewToggleButton.setViewVisibility(8);
        }
        this.mirrorPreview = false;
    }

    @Override
    public final void stopRecording() {
        super.stopRecording();
        this.cameraSwitchButton.setViewVisibility(0);
    }

    /**
     * While the controller runs, a camera switch is refused with a toast; otherwise clearPlayers
     * switches to the other camera.
     */
    @Override
    public final void onClick(View view) {
        if (view == this.cameraSwitchButton.getView()) {
            if (!this.recordingFailed) {
                if (this.controller.isRunning()) {
                    AppUtils.showToast(this.activity, AppUtils.getResString(getActivity(), com.ralnenix.kalaok.R.string.mv_lyztxbnqhsxto));
                    return;
                }
                ((RecordingCameraView) this.controller).clearPlayers();
            }
        } else if (view == this.cameraPreviewToggleButton.getView()) {
            this.mirrorPreview = !this.mirrorPreview;
            updatePreviewPosition();
        } else if (view == this.backButton.getView()) {
            goBack();
        } else if (this.recordingFailed && view == this.recordButtons.titleView.getView()) {
            AppUtils.showToast(getActivity(), AppUtils.getResString(getActivity(), com.ralnenix.kalaok.R.string.mv_kqsxtsb_sxtknjztlkgsy));
        } else {
            super.onClick(view);
        }
    }

    /**
     * Turns off auto-save only while the controller is running, stops recording, then releases the
     * camera through RecordingCameraView.startPlayback.
     */
    @Override
    public final void stopAndReset() {
        if (this.controller.isRunning()) {
            disableAutoSave();
        }
        stopRecording();
        RecordingCameraView recordingCameraView = (RecordingCameraView) this.controller;
        recordingCameraView.startPlayback();
    }

    /**
     * Leaves at once when there is no controller or it is not running. During a run it shows a
     * dialog whose cancel listener, OverlayPivotListener, masks the screen and finishes the
     * activity.
     */
    @Override
    public final void goBack() {
        if (this.controller == null || !this.controller.isRunning()) {
            addOverlayView();
            super.goBack();
            return;
        }
        ConfirmDialog2 dialog = new ConfirmDialog2(this.activity);
        dialog.setMessage(AppUtils.getResString(this.activity, com.ralnenix.kalaok.R.string.mv_dqgqhmylzwc_qryfhm));
        dialog.setCancelListener(new OverlayPivotListener(this));
        dialog.show();
    }

    /**
     * RecordingCameraView calls this when the camera cannot be opened. The flag it sets blocks
     * later switch and record clicks.
     */
    @Override
    public final void onRecordClicked() {
        this.recordingFailed = true;
        AppUtils.showToast(getActivity(), AppUtils.getResString(getActivity(), com.ralnenix.kalaok.R.string.mv_kqsxtsb_sxtknjztlkgsy));
    }

    @Override
    public final void saveAndExit() {
        saveRecording(true);
    }

    /**
     * For audio-only plays the view and control panel are removed from the content layout;
     * otherwise the view leaves the preview panel and the toggle gets visibility 8.
     */
    @Override
    public final void onViewTouched(View view) {
        if (this.playParams.audioOnly) {
            this.contentLayout.removeChildView(view);
            if (this.controlPanel != null) {
                this.contentLayout.removeChildView(this.controlPanel.getView());
            }
        } else {
            this.previewPanel.removeChildView(view);
            this.cameraPreviewToggleButton.setViewVisibility(8);
        }
        if (this.controlPanel != null) {
            this.contentLayout.removeChildView(this.controlPanel.getView());
        }
    }

    /**
     * Audio-only plays pin the view to the content layout's bottom with a 50-pixel margin.
     * Otherwise the view must be a SurfaceView: it fills the preview panel, becomes previewSurface
     * as a media overlay, and the current mirrorPreview position is applied.
     */
    @Override
    public final void onPanelClick(View view) {
        if (this.playParams.audioOnly) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 50;
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.contentLayout.addChildView(view, lp);
            return;
        }
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.previewPanel.addChildView(view, lp2);
        this.previewSurface = (SurfaceView) view;
        this.previewSurface.setZOrderMediaOverlay(true);
        this.cameraPreviewToggleButton.setViewVisibility(0);
        updatePreviewPosition();
    }

    public final void reopenCamera() {
        RecordingCameraView recordingCameraView = (RecordingCameraView) this.controller;
        recordingCameraView.reopenCamera();
    }

    /**
     * The controller's camera surface fills the content layout.
     */
    @Override
    public final void addPreviewView(View view) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.contentLayout.addChildView(view, lp);
    }

    /**
     * While the controller runs, this stops recording and passes !play to startPlay, so play=false
     * with no headset shows the control panel. Otherwise it pauses playback and sets the panel to
     * visibility 8.
     */
    @Override
    public final void onRecordStateSet(boolean play) {
        boolean pause = false;
        if (this.controller != null && this.controller.running) {
            stopRecording();
            if (!play) {
                pause = true;
            }
            startPlay(pause);
            return;
        }
        pausePlay();
        startPlay(false);
    }
}
