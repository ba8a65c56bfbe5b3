/*
 * Shows a full-screen sound-effect dialog. It has an on/off icon, a 12-cell grid of effect modes
 * backed by WorkGridAdapter, and two sliders for voice and accompaniment volume. Grid taps map a
 * cell position to an effect index in AudioEffectManager through mapModeIndex. Empty user slots
 * and the custom cell instead open an EffectPanel2 popup, whose callbacks return through the
 * EffectPanelListener methods. Volume changes go to the VolumeListener, so setListener must be
 * called before any slider or volume-key event. Closing the dialog and hiding the popup both run a
 * 350 ms slide-left animation, and a posted runnable finishes the job when it ends.
 */
package com.ralnenix.common.work.effect;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.play.karaoke.HeadsetMonitor;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.widget.HorizontalSeekBar_1;
import com.ralnenix.common.widget.SeekListener;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppUtils;

//混响界面
public final class WorkDialog extends BaseDialog implements AdapterView.OnItemClickListener, SeekListener, EffectPanelListener {
	/**
	 * Every size below is scaled from a 1080-wide, 1920-tall reference, for example screenWidth *
	 * 60 / 1080.
	 */
	public int screenHeight;
	public int screenWidth;
	ItemLayout background;
	ContainerView panel;
	ArrowIcon closeButton;
	GridView gridView;
	WorkGridAdapter adapter;
	HorizontalSeekBar_1 micSeekBar,musicSeekBar;
	private VolumeListener listener;
	/**
	 * This is null while no editing popup is attached. onItemClick creates it lazily, and it is
	 * cleared again by RemovePopupRunnable or updateAfterPopup.
	 */
	EffectPanel2 popup;
	Activity activity;

	public WorkDialog(Activity activity, boolean canControlMusic) {
		super(activity, R.style.dialog2);
		this.activity = activity;
		screenHeight = AppUtils.getScreenHeight(activity);
		screenWidth = AppUtils.getScreenWidth(activity);
		// At screenWidth 1080, x = 60 and y = 80, and x2 = 80 * 333 / 133 = 200, so the close icon
		// is 200 by 80.
		int x = screenWidth * 60 / 1080;
		int y = screenWidth * 80 / 1080;
		int x2 = y * 333 / 133;
		panel = new ContainerView(activity,  -1, -1);
		panel.setBackgroundColor(0x88000000);
		panel.setOnClickListener(this);
		setContentView(panel.getView());
		
		background = new ItemLayout(activity);
		background.setBackgroundResource(R.drawable.k30_kg_ugc_bj);
		background.setScaledLayout(0, 138, 902,851);
		panel.addChild((ListBindable) background);
		// The card consumes its own taps, so they do not fall through to the backdrop panel, whose
		// click dismisses the dialog.
		background.getView().setClickable(true);
		
		closeButton = new ArrowIcon(activity);
		// The left margin (background.width - x2) / 2 centers the icon horizontally on the card.
		closeButton.setMargins((background.width - x2) / 2, screenWidth * 18 / 1080, x2, y);
		background.addChild(closeButton);
		closeButton.setOnClickListener(this);
		updateCloseIcon();
		
		LabelView2 label2 = new LabelView2(activity);
		label2.setScaledLayout(20, 16, 188, 76);
		label2.setBackgroundResource(R.drawable.k30_zb_yamaha2_bai);
		background.addChild(label2);
		label2 = new LabelView2(activity);
		label2.setScaledLayout(694, 16, 188, 76);
		label2.setBackgroundResource(R.drawable.k30_zb_vivo_bai);
		background.addChild(label2);
		
		label2 = new LabelView2(activity);
		label2.setBackgroundColor(0xFF3C3C3D);
		label2.setScaledLayout(0, 96, -1, 3);
		background.addChild(label2);
		
		gridView = new GridView(activity);
		// With 4 columns and getCount returning 12, the grid always shows 3 rows.
		gridView.setNumColumns(4);
		gridView.setHorizontalSpacing(x);
		gridView.setVerticalSpacing(screenWidth * 16 / 1080);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = screenWidth * 117 / 1080;
		lp.leftMargin = x;
		lp.rightMargin = x;
		background.addView(gridView,lp);
		gridView.setOnItemClickListener(this);
		adapter = new WorkGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		TextView ic;
		RelativeLayout.LayoutParams lp2;
		int labelSize = screenWidth * 37 / 1080;
		int d1 = screenWidth * 30 / 1080;
		int d2 = screenWidth * 35 / 1080;
		int x1 = screenWidth * 70 / 1080;
		int rowsHeight = screenWidth * 185 / 1080;
		
		LinearLayout sliders = new LinearLayout(activity);
		sliders.setOrientation(LinearLayout.VERTICAL);
		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		lp.topMargin = screenWidth * 668 / 1080;
		sliders.setLayoutParams(lp);
		background.addView(sliders,lp);
		
		// voice volume row
		RelativeLayout r1 = new RelativeLayout(activity);
		TextView titleLabel = new TextView(activity);
		titleLabel.setText(AppUtils.getString2(getContext(),R.string.work_rensheng));
		// The fixed ids let the icon and slider rules below anchor to neighbours by id. The
		// slider's LEFT_OF 30004 refers to an icon that is added after it, which RelativeLayout
		// resolves at layout time.
		titleLabel.setId(30001);
		titleLabel.setSingleLine();
		titleLabel.setTextColor(Color.WHITE);
		titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
		titleLabel.setEllipsize(TextUtils.TruncateAt.END);
		lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.leftMargin = d2;
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		r1.addView(titleLabel,lp2);
		// At screenHeight 1920, the small icon is 30 by 57 and the large one is 60 * 68 / 57 = 71
		// by 60.
		int volHeight = screenHeight * 57 / 1920;
		int volWidth = volHeight * 30 / 57;
		lp2 = new RelativeLayout.LayoutParams(volWidth,volHeight);
		lp2.leftMargin = d1;
		lp2.addRule(RelativeLayout.RIGHT_OF, 30001);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		int sbHeight = screenHeight * 60 / 1920;
		int sbWidth = sbHeight * 68 / 57;
		ic = new TextView(activity);
		ic.setId(30002);
		ic.setBackgroundResource(R.drawable.k30_kg_ly_yl1_horiz);
		r1.addView(ic,lp2);
		RelativeLayout.LayoutParams sbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, x1);
		sbParams.addRule(RelativeLayout.RIGHT_OF, 30002);
		sbParams.addRule(RelativeLayout.LEFT_OF, 30004);
		sbParams.addRule(RelativeLayout.CENTER_VERTICAL);
		micSeekBar = new HorizontalSeekBar_1(activity);
		micSeekBar.setMax(15);
		micSeekBar.setOnProgressListener(this);
		r1.addView(micSeekBar,sbParams);
		lp2 = new RelativeLayout.LayoutParams(sbWidth,sbHeight);
		lp2.rightMargin = d1;
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		ic = new TextView(activity);
		ic.setId(30004);
		ic.setBackgroundResource(R.drawable.k30_kg_ly_yl2_horiz);
		r1.addView(ic,lp2);
		// Each slider row takes half of rowsHeight, for example 185 / 2 = 92 px at width 1080.
		sliders.addView(r1, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowsHeight / 2));
		
		// accompaniment volume row
		RelativeLayout r2 = new RelativeLayout(activity);
		r2.setGravity(Gravity.CENTER_VERTICAL);
		titleLabel = new TextView(activity);
		titleLabel.setId(30005);
		titleLabel.setText(AppUtils.getString2(getContext(),R.string.work_banzou));
		titleLabel.setSingleLine();
		titleLabel.setTextColor(Color.WHITE);
		titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
		titleLabel.setEllipsize(TextUtils.TruncateAt.END);
		lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.leftMargin = d2;
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		r2.addView(titleLabel,lp2);
		lp2 = new RelativeLayout.LayoutParams(volWidth,volHeight);
		lp2.leftMargin = d1;
		lp2.addRule(RelativeLayout.RIGHT_OF, 30005);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		ic = new TextView(activity);
		ic.setId(30006);
		ic.setBackgroundResource(R.drawable.k30_kg_ly_yl1_horiz);
		r2.addView(ic,lp2);
		sbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, x1);
		sbParams.addRule(RelativeLayout.RIGHT_OF, 30006);
		sbParams.addRule(RelativeLayout.LEFT_OF, 30008);
		sbParams.addRule(RelativeLayout.CENTER_VERTICAL);
		musicSeekBar = new HorizontalSeekBar_1(activity);
		// The slider is set from AppUtils.getVolume in refreshState and show, so its range and
		// that volume share one scale.
		musicSeekBar.setMax(AppUtils.getMaxVolume(activity));
		if(canControlMusic) {
			musicSeekBar.setEnabled(false);
		}
		else {
			musicSeekBar.setEnabled(true);
		}
		musicSeekBar.setOnProgressListener(this);
		r2.addView(musicSeekBar,sbParams);
		lp2 = new RelativeLayout.LayoutParams(sbWidth,sbHeight);
		lp2.rightMargin = d1;
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		ic = new TextView(activity);
		ic.setId(30008);
		ic.setBackgroundResource(R.drawable.k30_kg_ly_yl2_horiz);
		r2.addView(ic,lp2);
		sliders.addView(r2, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowsHeight / 2));
	}
	
	private void updateCloseIcon() {
		// The "on" icon is shown only when effects are enabled and a headset is plugged in. In
		// every other case the "off" icon is shown.
		if(AudioEffectManager.effectOpen==1&&HeadsetMonitor.headsetPlugged) closeButton.setImageResource(R.drawable.k30_zb_yxk);
		else closeButton.setImageResource(R.drawable.k30_zb_yxg);
	}

	// Closes the dialog without the slide-out animation.
	void dismissNow() {
		// This calls the superclass directly, so the delayed close does not re-enter the animated
		// dismiss override and post another runnable.
		super.dismiss();
	}

	@Override
	public void dismiss() {
		// The real close is posted to run after the 350 ms animation, in which the card slides
		// left by its own width. Handler() binds to the calling thread's looper, so this must run
		// on the UI thread.
		new Handler().postDelayed(new DismissRunnable(this), 350);
		TranslateAnimation anim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		anim.setDuration(350);
		background.startAnimation(anim);
	}
	
	/**
	 * Resyncs the icon, the grid highlight and both sliders from AudioEffectManager and the
	 * current system volume.
	 */
	private void refreshState() {
		updateCloseIcon();
		adapter.notifyDataSetChanged();
		micSeekBar.setProgress(AudioEffectManager.voiceVolume);
		musicSeekBar.setProgress(AppUtils.getVolume(activity));
	}
	
	private void selectMode(int i)
	{
		// The grid position is converted to an effect index first, and then the grid is redrawn so
		// the highlight moves.
		AudioEffectManager.setEffectIndex(mapModeIndex(i));
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * listener is used without a null check, so setListener must have been called first.
	 */
	private void applyMusicVolume(int v) {
		musicSeekBar.setProgress(v);
		listener.onAccompVolumeChanged(v);
	}
	
	/**
	 * Grid positions 0 to 7 are permuted into effect indices, and 8 to 11 pass through unchanged.
	 * For example, position 1 (KTV) gives 3, position 4 gives 1, and position 9 stays 9.
	 */
	static int mapModeIndex(int i) {
		int ret = i;
		switch (i) {
		case 0: ret = 0; break;
		case 1: ret = 3; break;
		case 2: ret = 6; break;
		case 3: ret = 7; break;
		case 4: ret = 1; break;
		case 5: ret = 2; break;
		case 6: ret = 4; break;
		case 7: ret = 5; break;
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		// panel is the dimmed backdrop, and tapping it dismisses the dialog.
		if(v == panel.getView())
			dismiss();
		else if(v == closeButton.getView()) {
			if(HeadsetMonitor.headsetPlugged == false) {
				AppUtils.showToast(getContext(), AppUtils.getString2(getContext(),R.string.work_kqyxmsxycrej)); return;
			}
			// The value flips between 0 and 1 (1 - 0 = 1, 1 - 1 = 0) and the current effect is
			// reapplied. Without a headset the handler stops above with a toast.
			AudioEffectManager.setEffectOpen(1 - AudioEffectManager.effectOpen);
			AudioEffectManager.applyCurrentEffect();
			updateCloseIcon();
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Grid taps do nothing but show a toast while no headset is plugged in.
		if(HeadsetMonitor.headsetPlugged == false) {
			AppUtils.showToast(getContext(),AppUtils.getString2(getContext(),R.string.work_kqyxmsxycrej)); return;
		}
		// Tapping a mode while effects are off switches them on first, so the chosen mode is
		// audible straight away.
		if(AudioEffectManager.effectOpen==0) {
			AudioEffectManager.setEffectOpen(1);
			AudioEffectManager.applyCurrentEffect();
			refreshState();
		}
		// Presets 0 to 7 always apply directly. Positions 8 to 10 apply only if their saved slot
		// in modeEffect is set, so position 9 with modeEffect[1] null opens the editor. Position
		// 11, the custom cell, always opens the editor.
		if(position != 11 && (position < 8 || AudioEffectManager.modeEffect[position-8] != null)){
			selectMode(position);
			AudioEffectManager.applyCurrentEffect();
		} else {
			AudioEffectManager.loadCurrentSettings();
			// The popup is built and attached once, then reused until it is removed.
			if(popup == null) {
				popup = new EffectPanel2(activity,screenWidth);
				popup.effectCallback = this;
				panel.addChild((ListBindable) popup);
			}
			popup.showPanel();
		}	
	}
	
	@Override
	public boolean onKeyDown (int keyCode,KeyEvent event) {
		// Back with a popup open hides only the popup and consumes the key. Back with no popup
		// falls through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK  && popup != null) {
			onPanelHidden();
		}
		else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// The volume keys step the accompaniment volume by 1 through the same path as the
			// slider and consume the key.
			applyMusicVolume(AppUtils.getVolume(activity) + 1);
			return true;
		}
		else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			applyMusicVolume(AppUtils.getVolume(activity) - 1);
			return true;
		}
		else return super.onKeyDown(keyCode, event);
		// This line is reached only from the back-with-popup branch.
		return true;
	}

	@Override
	public void onProgressChanged(HorizontalSeekBar_1 seekBar, int value) {
		// The voice slider's value goes straight to the listener as the vocal volume.
		if(seekBar == micSeekBar) {
			micSeekBar.setProgress(value);
			listener.onVocalVolumeChanged(value);
		}
		else if(seekBar == musicSeekBar) {
			applyMusicVolume(value);
		}
	}
	
	public void setListener(VolumeListener l) {
		listener = l;
	}
	
	public void updateAfterPopup(boolean hasSet) {
		// If the popup ended without a setting, it is removed at once, without animation, and a
		// toast is shown. The state is refreshed in both cases.
		if(hasSet==false && popup != null) {
			panel.removeChild(popup);
			popup = null;
			AppUtils.showToast(getContext(), AppUtils.getString2(getContext(),R.string.work_rjybyc));
		}
		refreshState();
	}
	
	@Override
	public void onPresetSelected(int i) {
		selectMode(i);
	}

	@Override
	public void onPanelHidden() {
		// An edited popup switches to the custom mode, 11, which mapModeIndex leaves as 11. popup
		// is dereferenced below, so this must only be called while a popup exists.
		if(popup != null && popup.changed) selectMode(11);
		// Removal waits for the 350 ms slide-out, so the popup stays attached while it animates.
		new Handler().postDelayed(new RemovePopupRunnable(this), 350);
		TranslateAnimation anim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		anim.setDuration(350);
		popup.startAnimation(anim);
	}

	@Override
	public void onEffectSaved(int i) {
		// Saved slot i appears at grid position i + 8, so slot 0 selects position 8, and therefore
		// effect index 8.
		selectMode(i + 8);
	}
	
	@Override
	public void show() {
		// Each time the dialog is shown, the icon and both sliders are resynced, since the state
		// may have changed while it was hidden.
		super.show();
		updateCloseIcon();
		micSeekBar.setProgress(AudioEffectManager.voiceVolume);
		musicSeekBar.setProgress(AppUtils.getVolume(activity));
	}
}
