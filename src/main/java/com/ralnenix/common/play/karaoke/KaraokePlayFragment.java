/*
 * Builds and drives a karaoke play screen on top of KaraokePlayFragment2. The screen has a
 * scrolling content layer with a 4:3 video area, an optional mixer panel with vocal and
 * accompaniment sliders, a row of play, stop and record buttons, a seek bar and a bottom tab bar.
 * Tab taps reach bindItems, which checks the play parameters and either shows a toast refusing the
 * action or toggles vocal mode, opens the camera activity, or shows the pitch or effect dialog.
 * Volume keys and slider callbacks both go through onAccompVolumeChanged or onVocalVolumeChanged.
 * AppUtils.isWorkAvailable selects the local or remote controller, the four-tab icon set and
 * whether the mixer panel exists, and onCreate relies on the views and controller already being in
 * place.
 */
package com.ralnenix.common.play.karaoke;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnenix.common.guide.GuidePanel;
import com.ralnenix.common.guide.GuidePanelListener;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.play.karaoke.local.SongPlayer;
import com.ralnenix.common.widget.PitchShiftDialog;
import com.ralnenix.common.widget.PlaySeekBar;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.common.ui.list.ImageButton;
import com.ralnenix.common.ui.list.TabBar;
import com.ralnenix.common.ui.list.ItemBindListener;
import com.ralnenix.common.work.MixerPanel;
import com.ralnenix.common.work.VolumeListener;
import com.ralnenix.common.work.effect.AudioEffectManager;
import com.ralnenix.common.work.effect.EffectDialog;
import com.ralnenix.common.work.effect.EffectPickerListener;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;

/**
 * K歌播放Fragment
 *
 */
public final class KaraokePlayFragment extends KaraokePlayFragment2 implements
		View.OnClickListener,
		GuidePanelListener,
		ItemBindListener,
		EffectPickerListener
		, VolumeListener {

	/**
	 * Replaced on every pitch-tab tap; kept in a field so saveAndExit can dismiss a dialog that is
	 * still showing.
	 */
	PitchShiftDialog pitchDialog;

	/**
	 * bindItem indexes this array, pressedIconIds and labelArray by the same tab position, so
	 * their lengths must agree; setupViews swaps in four-entry versions when work is available.
	 */
	int[] normalIconIds = {
			R.drawable.k30_kg_yc_wdj,
			R.drawable.k30_kg_sxt_wdj,
			R.drawable.k30_kg_sjd_wdj
	};

	int[] pressedIconIds = {
			R.drawable.k30_kg_yc_dj,
			R.drawable.k30_kg_sxt_dj,
			R.drawable.k30_kg_sjd_dj
	};

	/**
	 * Filled in setupViews from a string-array resource; its length sets how many tabs the TabBar
	 * creates.
	 */
	String[] labelArray;

	/**
	 * Created lazily on the first effect-tab tap and then reused; onPlayStateChanged also updates
	 * it while it is showing.
	 */
	EffectDialog pickerDialog;
	/**
	 * Set in setupViews to three quarters of screenWidth, e.g. 1080 / 4 * 3 = 810.
	 */
	protected int videoHeight;
	int topBarHeight;
	public RowLayout topBar;
	TabBar tabBar;
	MixerPanel karaokeWorkView;
	public ContainerView videoLayer;
	public GuidePanel guidePanel;
	ContainerView contentLayer;
	private ScrollContainer headerLayer;
	public ContainerView controlLayer;


	@Override
	public final void onResume() {

		super.onResume();
		// When returning to the screen, the accompaniment slider is re-synced with the current
		// system volume, because that volume may have changed while the screen was hidden; in a
		// cappella mode the accompaniment is muted instead.
		if (AppUtils.isWorkAvailable()) {
			if (karaokeWorkView != null) {
				if (playParams != null && playParams.acappella) {
					karaokeWorkView.setAccompMuted(playParams.acappella);
				} else {
					karaokeWorkView.accompSeekBar.setMaxValue(AppUtils.getMaxVolume((Activity) getActivity()));
					karaokeWorkView.accompSeekBar.setValue(AppUtils.getVolume(getActivity()));
				}
			}
		}
		// firstResume comes from the "enterFlag" argument, which onCreate clears. This branch
		// therefore runs at most once per entry. It seeds the accompaniment volume from
		// AudioEffectManager.musicVolume (the saved accompaniment volume), except in a cappella mode.
		if (firstResume && !playParams.acappella) {
			int autoRecord = AudioEffectManager.musicVolume;
			onAccompVolumeChanged(autoRecord);
		}

		firstResume = false;

	}

	/**
	 * Detaches the touched child and the recording tip panel from the video layer; startRecordFlow
	 * re-attaches the panel when it finds it missing.
	 */
	@Override
	public final void onViewTouched(View child) {
		if (child != null) {
			videoLayer.removeView(child);
		}

		if (videoLayer != null && controlPanel != null) {
			videoLayer.removeView(controlPanel.getView());
		}

	}


	@Override
	public final void bindItem(int position, LabelView2 view, LabelView2 labelView) {
		view.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(), normalIconIds[position], pressedIconIds[position]));
		labelView.setText(labelArray[position]);
	}

	/**
	 * Positions map to the tabs: 0 toggles original vocal, 1 opens camera recording, 2 opens pitch
	 * shift, and 3 opens audio effects (present only in the four-tab layout).
	 */
	@Override
	public final void bindItems(int position, LabelView2[] itemIdArray, LabelView2[] labelViewArray) {




		// The refusal checks run in order and the first match wins; only when none match is vocal
		// mode toggled on the controller.
		if (position == 0) {
			if (((ProgramModel) playParams.model).id.equals("1")) {
				AppUtils.showToast(activity, AppUtils.getString2(getActivity(), R.string.mv_qcbnqhybc));
			} else if (playParams.audioOnly && !playParams.localSong) {
				AppUtils.showToast(activity, AppUtils.getString2(getActivity(), R.string.mv_ypbzbnqhybc_qsjwspbz));
			} else if (AppUtils.isBbkDevice() && playParams.localSong && !HeadsetMonitor.headsetPlugged) {
				AppUtils.showToast(activity, "音频伴奏外放模式不支持切换原伴唱，请插入耳机！");
			} else if (playParams.online) {
				AppUtils.showToast(activity, AppUtils.getString2(getActivity(), R.string.mv_zxkgbnqhybc_qxzspbz));
			} else if (((ProgramModel) playParams.model).upType == 1 || ((ProgramModel) playParams.model).upType == 3) {
				AppUtils.showToast(activity, AppUtils.getString2(getActivity(), R.string.mv_hcbzbnqhybc));
			} else {
				controller.setVocalMode(!controller.isVocalMode());
			}


			// The icon and label follow controller.isVocalMode() whether or not the toggle
			// happened, so a refused tap still re-syncs the tab with the real mode.
			if (!controller.isVocalMode()) {
				itemIdArray[position].setBackground(DrawableUtils.createResourceStateDrawable(activity, R.drawable.k30_kg_yc_wdj, R.drawable.k30_kg_yc_dj));
				labelViewArray[position].setText(AppUtils.getString2(getActivity(), R.string.mv_boyuanchang));
			} else {
				itemIdArray[position].setBackground(DrawableUtils.createResourceStateDrawable(activity, R.drawable.k30_kg_bz_wdj, R.drawable.k30_kg_bz_dj));
				labelViewArray[position].setText(AppUtils.getString2(getActivity(), R.string.mv_bobanchang));
			}

		} else if (position == 1) {
			if (playParams.hechang) {
				AppUtils.showToast(activity, AppUtils.getString2(getActivity(), R.string.mv_fqhcbnkqsxt));
			} else if (controller.isRunning()) {
				AppUtils.showToast(activity, AppUtils.getString2(getActivity(), R.string.mv_lygczbnkqsxt_jslyhzsskb));
			} else {
				// Recording is stopped before the camera activity starts, and the current vocal
				// mode and controller volume are handed over so the new screen continues in the
				// same state.
				stopRecording();
				KaraokeCameraPlayActivity.start(activity,
						(ProgramModel) playParams.model,
						playParams.hechang,
						playParams.online,
						controller.isVocalMode(),
						playParams.localSong,
						controller.getVolume());
			}

		} else if (position == 2) {
			// Both refusals return early so that no dialog is built; otherwise a new
			// PitchShiftDialog starts from controller.getVolume(), and KeyShiftListener sends each
			// change back to the controller.
			if (playParams.acappella) {
				AppUtils.showToast(activity, AppUtils.getString2(getActivity(), R.string.mv_qcsbntjsjdo));
				return;
			} else if (AppUtils.isBbkDevice() && AppUtils.isWorkAvailable()) {
				if (playParams.localSong || playParams.online) {
					AppUtils.showToast(activity, "只有在星河曲库下载的伴奏才支持升降调哦！");
					return;

				}
			}

			pitchDialog = new PitchShiftDialog(activity, controller.getVolume());
			pitchDialog.setListener(new KeyShiftListener(this));
			pitchDialog.show();

		} else if (position == 3) {
			if (pickerDialog == null) {
				pickerDialog = new EffectDialog(getActivity(), playParams.acappella);
				pickerDialog.setListener(this);
			}
			pickerDialog.show();
		}

	}

	@Override
	public final void onPanelClick(View view) {

		// In audio-only mode the panel wraps its content and sits 50 px above the bottom of the
		// video area; otherwise it fills the area. In both cases the tip panel is raised
		// afterwards so it is not hidden.
		if (playParams.audioOnly) {
			RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lay.bottomMargin = 50;
			lay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			videoLayer.addView(view, lay);
		} else {
			RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			videoLayer.addView(view, lay);
		}

		if (controlPanel != null) {
			controlPanel.bringToFront();
		}
	}

	/**
	 * Volume keys step the accompaniment volume by one from the current system volume (e.g. 7
	 * becomes 8) and return true to consume the key; other keys return false.
	 */
	@Override
	public final boolean canSeek(int keyCode) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			onAccompVolumeChanged(AppUtils.getVolume(getActivity()) + 1);
			result = true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			onAccompVolumeChanged(AppUtils.getVolume(getActivity()) - 1);
			result = true;
		}
		return result;
	}


	@Override
	public final void onVocalVolumeChanged(int value) {
		// karaokeWorkView is only built when work is available, so this callback depends on that
		// mixer panel existing.
		karaokeWorkView.vocalSeekBar.setValue(value);
		AudioEffectManager.setVolume(value);
	}

	@Override
	public final void onAccompVolumeChanged(int value) {
		// The null check lets the volume keys work even when no mixer panel was created.
		if (karaokeWorkView != null) {
			karaokeWorkView.accompSeekBar.setValue(value);
		}
		AppUtils.setVolume(getActivity(), value);
	}

	@Override
	protected final void initController() {
		// The local SongPlayer is used when work is available, otherwise KaraokeRemotePlayer; in
		// both cases this fragment receives the controller's events.
		if (AppUtils.isWorkAvailable()) {
			controller = new SongPlayer(activity);

		} else {
			controller = new KaraokeRemotePlayer(activity);
		}
		controller.setListener(this);
	}

	@Override
	public final void onPlayStateChanged(boolean play) {
		// While recording, recording is stopped and the tip panel is shown only for a pause (play
		// false), and only when no headset is plugged in; otherwise playback is paused and the
		// panel hidden. Both paths are gated on AppUtils.allowDefaultAction.
		if (controller != null && controller.isRunning()) {
			// 录制状态
			if (AppUtils.allowDefaultAction()) {
				stopRecording();
				// 暂停状态
				if (!play) {
					startPlay(true);
				} else {
					startPlay(false);
				}
			}
		} else {
			if (AppUtils.allowDefaultAction()) {
				pausePlay();
				startPlay(false);
			}
		}
		if (AppUtils.isWorkAvailable()) {
			if (pickerDialog != null && pickerDialog.isShowing()) {
				pickerDialog.updatePanelState(play);
			}
		}
	}


	@Override
	protected final void startRecordFlow() {
		super.startRecordFlow();
		ContainerView videoLayer = this.videoLayer;
		// The control bar's tip view is created only once; the index check below re-attaches it if
		// onViewTouched removed it. A freshly added panel is found, so it is not added twice.
		if (controlPanel == null) {
			controlPanel = new KaraokeControlBar(activity).tipView;
			videoLayer.addChild(controlPanel);
		}
		if (((ViewGroup) videoLayer.getView()).indexOfChild(controlPanel.getView()) == -1) {
			videoLayer.addChild(controlPanel);
		}
		if (controlPanel != null) {
			controlPanel.bringToFront();
		}

		startPlay(true);

		// recordSaved mirrors whether a headset was plugged in when recording started.
		if (HeadsetMonitor.headsetPlugged) {
			recordSaved = true;
		} else {
			recordSaved = false;
		}
	}


	@Override
	public final void onPanelClosed() {
	}

	@Override
	public final void onBackRequested() {
		goBack();

	}

	@Override
	public final void saveAndExit() {
		super.saveAndExit();

		// 关掉对话框
		if (pitchDialog != null && pitchDialog.isShowing()) {
			pitchDialog.dismiss();
		}

	}

	/**
	 * Only toggles the tip panel: 0 is View.VISIBLE and 8 is View.GONE. The panel is visible only
	 * when starting without a headset, and the method does nothing before the panel exists.
	 */
	private void startPlay(boolean start) {
		if (controlPanel == null) {
			return;
		}
		if (start) {
			// 判断是否插着耳机
			if (!HeadsetMonitor.headsetPlugged) {
				controlPanel.setVisibility(0);
				controlPanel.bringToFront();
			} else {
				controlPanel.setVisibility(8);
			}
		} else {
			controlPanel.setVisibility(8);
		}
	}

	@Override
	public final void stopRecording() {
		// After the base class stops recording, the tip panel is hidden.
		super.stopRecording();
		startPlay(false);
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		// The four-tab layout adds the effect tab used by position 3 in bindItems.
		if(AppUtils.isWorkAvailable()){
			normalIconIds = new int[]{
					R.drawable.k30_kg_yc_wdj,
					R.drawable.k30_kg_sxt_wdj,
					R.drawable.k30_kg_sjd_wdj,
					R.drawable.k30_kg_yx_wdj
			};

			pressedIconIds= new int[]{
					R.drawable.k30_kg_yc_dj,
					R.drawable.k30_kg_sxt_dj,
					R.drawable.k30_kg_sjd_dj,
					R.drawable.k30_kg_yx_dj
			};
			labelArray = getActivity().getResources().getStringArray(R.array.karaoke_play_vivoarr);
		}else{
			labelArray = getActivity().getResources().getStringArray(R.array.karaoke_play_arr);
		}
		guidePanel = new GuidePanel(activity, this);//导唱引导图
		guidePanel.init();
		contentView.addChild(guidePanel);

		// The ids 22006 (topBar), 22007 (videoLayer) and 9893 (karaokeWorkView) are passed to
		// addChild as anchors, so changing any of them means changing every addChild that refers
		// to it.
		headerLayer = new ScrollContainer(getActivity());
		headerLayer.initScroll();
		headerLayer.setScaledLayout(0, 145, -1, -1);
		contentLayer = new ContainerView(activity);
		contentLayer.setBackgroundColor(Color.BLUE);
		contentLayer.setSize(-1, -1);
		contentLayer.setBackgroundColor(activity.getResources().getColor(R.color.content_bg));
		headerLayer.addChild(contentLayer);
		contentView.addChild(headerLayer, -1, 2, 22006);

		videoHeight = screenWidth/4*3;
		videoLayer = new ContainerView(activity);
		videoLayer.setId(22007);
		videoLayer.setLayout(0, 0, screenWidth, videoHeight);
		contentLayer.addChild(videoLayer);

		// Sizes scale from a 1080-wide design: at screenWidth 1080 this is 164, and at 720 it is
		// 109.
		topBarHeight = screenWidth * 164/1080;
		topBar = new RowLayout(activity);
		topBar.setId(22006);
		topBar.setLayout(0, 0, -1, topBarHeight);
		topBar.setBackgroundColor(0xff45ccdd);
		contentView.addChild(topBar, RelativeLayout.ALIGN_PARENT_BOTTOM);

		tabBar = new TabBar(getActivity().getApplicationContext(), labelArray.length, this);
		tabBar.setScaledLayout(0, 0, 1080, -2);
		topBar.addChild(tabBar);

		if (AppUtils.isWorkAvailable()) {
			// The mixer height is 250 design units scaled to the screen; the vocal slider is
			// capped at 15, while the accompaniment slider uses the system maximum volume.
			int layWidth = AppUtils.scaleWidth((Context)getActivity(), 250);
			karaokeWorkView = new MixerPanel(getActivity(), false, true, this,layWidth);
			karaokeWorkView.setBackgroundColor(0xffffffff);
			karaokeWorkView.setLayout(0, 0, -1, layWidth);
			karaokeWorkView.setId(9893);
			karaokeWorkView.vocalSeekBar.setMaxValue(15);
			karaokeWorkView.vocalSeekBar.setValue(AudioEffectManager.voiceVolume);
			karaokeWorkView.accompSeekBar.setMaxValue(AppUtils.getMaxVolume((Activity)getActivity()));
			karaokeWorkView.accompSeekBar.setValue(AppUtils.getVolume(getActivity()));
			contentLayer.addChild(karaokeWorkView, -1, 3, 22007);

		}
		controlLayer = new ContainerView(activity);
		// When the mixer exists, the buttons sit below it with a scaled 20-unit gap; otherwise
		// they sit directly below the video layer.
		if (AppUtils.isWorkAvailable()) {
			int height = AppUtils.scaleWidth((Context)getActivity(), 20);
			controlLayer.setLayout(0, height, -1, -1);
			contentLayer.addChild(controlLayer, -1, 3, 9893);
		} else {
			controlLayer.setLayout(0, 0, -1, -1);
			contentLayer.addChild(controlLayer, -1, 3, 22007);
		}

		// 播放按钮
		int buttonSize = screenWidth * 100/1080;
		playButtons = new ImageButton(getActivity());
		playButtons.marginLeft = buttonSize;
		playButtons.titleView.setClickListener(this);
		playButtons.titleView.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(), R.drawable.k30_w_sjls_bf_wdj, R.drawable.k30_w_sjls_bf_dj));
		playButtons.contentView.setText(AppUtils.getString2(getActivity(), R.string.mv_play_bf));
		controlLayer.addChild(playButtons, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_IN_PARENT);

		extraButtons = new ImageButton(getActivity());
		extraButtons.marginRight = buttonSize;
		extraButtons.titleView.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(), R.drawable.k30_w_sjls_tz_wdj, R.drawable.k30_w_sjls_tz_dj));
		extraButtons.contentView.setText(AppUtils.getString2(getActivity(), R.string.mv_play_tz));
		extraButtons.titleView.setClickListener(this);

		controlLayer.addChild(extraButtons, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_IN_PARENT);

		//开始录音
		recordButtons = new ImageButton(getActivity());
		recordButtons.titleView.setClickListener(this);
		recordButtons.titleView.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(), R.drawable.k30_kg_ugc_ksly_wdj, R.drawable.k30_kg_ugc_ksly_dj));
		recordButtons.contentView.setText(AppUtils.getString2(getActivity(), R.string.mv_ksly));
		controlLayer.addChild(recordButtons, RelativeLayout.CENTER_IN_PARENT);

		// 拖动时间进度条
		int heightx =screenWidth * 60/1080;
		RelativeLayout.LayoutParams stuLinearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		stuLinearLayoutParams.height = heightx;
		stuLinearLayoutParams.topMargin = ((screenWidth/4 * 3) - heightx / 2) - heightx / 4;
		seekBar = new PlaySeekBar(activity);
		seekBar.setPlayProgress(0);
		seekBar.setOnClickListener(this);
		contentLayer.addView(seekBar, stuLinearLayoutParams);
		// The seek bar starts at zero progress and is disabled.
		seekBar.setEnabled(false);

		// 清唱模式下禁用播放、录音按钮和第一个选项卡
		if (playParams != null && playParams.acappella) {
			playButtons.titleView.setEnabled(false);
			tabBar.icons[0].setEnabled(false);
			recordButtons.titleView.setEnabled(false);
		}

	}


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The same accompaniment sync as onResume, repeated here for the first display.
		super.onCreate(savedInstanceState);

		if (AppUtils.isWorkAvailable()) {
			if (karaokeWorkView != null) {
				if (playParams != null && playParams.acappella) {
					karaokeWorkView.setAccompMuted(playParams.acappella);
				} else {
					karaokeWorkView.accompSeekBar.setMaxValue(AppUtils.getMaxVolume((Activity)getActivity()));
					karaokeWorkView.accompSeekBar.setValue(AppUtils.getVolume(getActivity()));
				}
			}

		}

		// guidePanel, controller and videoLayer are dereferenced here, so setupViews and
		// initController must already have run when super.onCreate returns.
		guidePanel.setGuideInfo(((ProgramModel) playParams.model).guideInfo);

		controller.setSource(playParams);


		if (playParams.audioOnly) {
			videoLayer.setBackgroundResource(R.drawable.k30_ugc_qc_bj);
		} else {

			videoLayer.setBackgroundColor(0xff000000);
		}

		// getArguments() must be non-null. The flag is cleared so that a later onCreate with the
		// same retained arguments does not count as a first entry.
		firstResume = this.getArguments().getBoolean("enterFlag", false);
		this.getArguments().putBoolean("enterFlag", false);

	}

}
