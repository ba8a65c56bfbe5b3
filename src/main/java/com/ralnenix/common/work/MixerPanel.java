/*
 * Builds a volume panel with a vocal row and an accompaniment row, each made of a label, a small
 * icon, a slider with maximum 100 and a larger icon, stacked in a vertical LinearLayout. Sizes
 * scale from a 1080×1920 reference screen, and the vertical gaps are cut from the given width.
 * Slider moves are stored back on the bar and forwarded to a VolumeListener. At construction the
 * accompaniment row is hidden when it is muted or there is no music.
 */
package com.ralnenix.common.work;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.widget.HorizontalSeekBar;
import com.ralnenix.common.widget.SeekBarListener2;
import com.ralnenix.common.work.effect.AudioEffectManager;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class MixerPanel extends RowLayout implements SeekBarListener2{
	public HorizontalSeekBar vocalSeekBar,accompSeekBar;
	/**
	 * Panel size in px from which the vertical gaps between the rows are computed.
	 */
	int width;
	VolumeListener listener;
	@SuppressWarnings("deprecation")
	public MixerPanel(Context c,boolean accompMuted,boolean hasMusic,VolumeListener listener,int width) {
		super(c);
		this.listener=listener;
		this.width=width;
		int sw=AppUtils.getScreenWidth(getViewContext());
		int sh=AppUtils.getScreenHeight(getViewContext());
		// Sizes scale linearly with screen width against a 1080 px reference; for example, on a
		// 720 px screen the text is 37*720/1080 = 24 px.
		int textSize=37*sw/1080;
		int leftMargin=30*sw/1080;
		int labelLeftMargin=35*sw/1080;
		int seekbarHeight=70*sw/1080;
		// Two slider heights are reserved and the rest is split into seven gap units: the vocal
		// row sits 2 units down and the accompaniment row 3 units below it. For example, width 800
		// on a 1080 px screen gives (800-140)/7 ≈ 94.3 px per unit.
		float buttonHeight=(float)(this.width-2*seekbarHeight)/7;
		LinearLayout layout=new LinearLayout(getViewContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(layout);
		RelativeLayout vocalLayout=new RelativeLayout(getViewContext());
		TextView vocalLabel=new TextView(getViewContext());
		vocalLabel.setText(AppUtils.getString2(getViewContext(), R.string.work_rensheng));
		// Fixed ids let the RelativeLayout rules below place the views relative to each other, and
		// each row uses its own set of ids.
		vocalLabel.setId(30001);
		vocalLabel.setSingleLine();
		vocalLabel.setTextColor(0xCC4B4B4B);
		vocalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		vocalLabel.setEllipsize(TextUtils.TruncateAt.END);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin=labelLeftMargin;
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		vocalLayout.addView(vocalLabel, params);
		// Icon sizes scale with screen height against 1920 px and keep a 30:57 shape, so a 1920 px
		// tall screen gives an icon 30 px wide and 57 px tall.
		int vButtonHeight=57*sh/1920;
		int vButtonWidth=30*vButtonHeight/57;
		RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(vButtonWidth,vButtonHeight);
		params2.leftMargin=leftMargin;
		params2.addRule(RelativeLayout.RIGHT_OF,30001);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		int rightButtonHeight=68*sh/1920;
		// The right icon is 68/57 as wide as it is tall: at 1920 px it is 68 px tall and 81 px
		// wide.
		int rightButtonWidth=68*rightButtonHeight/57;
		RelativeLayout.LayoutParams params5=new RelativeLayout.LayoutParams(rightButtonWidth,rightButtonHeight);
		params5.rightMargin=leftMargin;
		params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params5.addRule(RelativeLayout.CENTER_VERTICAL);
		TextView vocalLeftButton=new TextView(getViewContext());
		vocalLeftButton.setId(30002);
		vocalLeftButton.setBackgroundResource(R.drawable.k30_kg_ly_yl1);
		vocalLayout.addView(vocalLeftButton,params2);
		// The slider stretches across the space between the small left icon (30002) and the right
		// icon (30004).
		RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, seekbarHeight);
		params4.addRule(RelativeLayout.RIGHT_OF,30002);
		params4.addRule(RelativeLayout.LEFT_OF,30004);
		params4.addRule(RelativeLayout.CENTER_VERTICAL);
		vocalSeekBar=new HorizontalSeekBar(getViewContext());
		vocalSeekBar.setMaxValue(100);
		// The initial vocal level comes from the stored microphone volume.
		vocalSeekBar.setValue(EffectPrefs.getMicVolume(getViewContext()));
		vocalSeekBar.setSeekBarListener(this);
		vocalLayout.addView(vocalSeekBar, params4);
		TextView acccompRightButton=new TextView(getViewContext());
		acccompRightButton.setId(30004);
		acccompRightButton.setBackgroundResource(R.drawable.k30_kg_ly_yl2);
		vocalLayout.addView(acccompRightButton,params5);
		LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params3.topMargin=(int)(2*buttonHeight);
		layout.addView(vocalLayout,params3);
		RelativeLayout accompLayout=new RelativeLayout(getViewContext());
		accompLayout.setGravity(Gravity.CENTER_VERTICAL);
		TextView accompLabel=new TextView(getViewContext());
		accompLabel.setId(30005);
		accompLabel.setText(AppUtils.getString2(getViewContext(), R.string.work_banzou));
		accompLabel.setTextColor(0xCC4B4B4B);
		accompLabel.setSingleLine();
		accompLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		accompLabel.setEllipsize(TextUtils.TruncateAt.END);
		RelativeLayout.LayoutParams params6=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params6.leftMargin=labelLeftMargin;
		params6.addRule(RelativeLayout.CENTER_VERTICAL);
		accompLayout.addView(accompLabel,params6);
		RelativeLayout.LayoutParams params7=new RelativeLayout.LayoutParams(vButtonWidth,vButtonHeight);
		params7.leftMargin=leftMargin;
		params7.addRule(RelativeLayout.RIGHT_OF, 30005);
		params7.addRule(RelativeLayout.CENTER_VERTICAL);
		TextView accompLeftButton=new TextView(getViewContext());
		accompLeftButton.setId(30006);
		accompLeftButton.setBackgroundResource(R.drawable.k30_kg_ly_yl1);
		accompLayout.addView(accompLeftButton,params7);
		RelativeLayout.LayoutParams accompSeekbarParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,seekbarHeight);
		accompSeekbarParams.addRule(RelativeLayout.RIGHT_OF, 30006);
		accompSeekbarParams.addRule(RelativeLayout.LEFT_OF, 30008);
		accompSeekbarParams.addRule(RelativeLayout.CENTER_VERTICAL);
		accompSeekBar=new HorizontalSeekBar(getViewContext());
		accompSeekBar.setMaxValue(100);
		// A muted or absent accompaniment still gets its row built, but GONE keeps it from taking
		// any space. The vocal row then moves down to 3 gap units plus one slider height.
		if (accompMuted||!hasMusic) {
			accompSeekBar.setValue(0);
			accompSeekBar.setEnabled(false);
			accompLayout.setVisibility(View.GONE);
			params3.topMargin=(int)(3*buttonHeight)+seekbarHeight;
			// params3 was already passed to addView, so setLayoutParams is needed for the changed
			// margin to take effect.
			vocalLayout.setLayoutParams(params3);
		}else{
			accompSeekBar.setValue(EffectPrefs.getMusicVolume(getViewContext()));
			accompSeekBar.setEnabled(true);
			accompLayout.setVisibility(View.VISIBLE);
			params3.topMargin=(int)(2*buttonHeight);
			vocalLayout.setLayoutParams(params3);
		}
		// The listener is attached even when the bar is disabled, so setAccompMuted(false) only
		// has to re-enable it.
		accompSeekBar.setSeekBarListener(this);
		accompLayout.addView(accompSeekBar,accompSeekbarParams);
		TextView accompRightButton=new TextView(getViewContext());
		accompRightButton.setId(30008);
		accompRightButton.setBackgroundResource(R.drawable.k30_kg_ly_yl2);
		accompLayout.addView(accompRightButton,params5);
		LinearLayout.LayoutParams accompLpParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Three gap units separate the accompaniment row from the vocal row.
		accompLpParams.topMargin=(int)(3*buttonHeight);
		layout.addView(accompLayout,accompLpParams);
	}
	@Override
	public void onSeekChanged(HorizontalSeekBar seekBar, int progress) {
		if (seekBar==vocalSeekBar) {
			vocalSeekBar.setValue(progress);
			listener.onVocalVolumeChanged(progress);
		}else if (seekBar==accompSeekBar) {
			accompSeekBar.setValue(progress);
			listener.onAccompVolumeChanged(progress);
		}
	}

	@Override
	public void onSeekStarted() {
	}
	/**
	 * Muting zeroes and disables the accompaniment bar, and unmuting restores
	 * AudioEffectManager.musicVolume and enables it again. The row visibility set in the
	 * constructor is left as it is.
	 */
	public  void setAccompMuted(boolean muted){
		if (muted) {
			accompSeekBar.setValue(0);
			accompSeekBar.setEnabled(false);
		}else {
			accompSeekBar.setValue(AudioEffectManager.musicVolume);
			accompSeekBar.setEnabled(true);
		}
	}
}
