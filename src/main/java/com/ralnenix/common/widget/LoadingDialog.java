/*
 * Shows a dialog inflated from a layout with a spinning loading icon and a message. Cancelling is
 * off by default. setCanceledOnTouchOutside(true) makes the outer layout clickable, so taps there
 * cancel, and also makes the back key cancel; one flag drives both. show restarts the spin and
 * refuses to show for a finishing activity. dismiss is a no-op when the dialog is not showing.
 */
package com.ralnenix.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class LoadingDialog extends Dialog implements View.OnClickListener {


	RelativeLayout outsideLayout;
	LinearLayout noCancelLayout;

	ImageView loadingIcon;
	TextView messageView;
	Animation rotateAnimation;

	boolean cancelOnOutsideTouch = false;


	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
		// While the dialog is shown, volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.loading);

		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		outsideLayout = (RelativeLayout) findViewById(R.id.outsidecancel);

		noCancelLayout = (LinearLayout) findViewById(R.id.nocancel);
		messageView = (TextView) findViewById(R.id.message);

		rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_ro);

		loadingIcon.startAnimation(rotateAnimation);

		outsideLayout.setOnClickListener(this);
		// Setting a click listener makes the view clickable, so clickability is turned off right
		// after; outside taps do nothing until setCanceledOnTouchOutside(true).
		outsideLayout.setClickable(false);
		// The listener makes the centre box clickable, so its touches are consumed; onClick
		// ignores its id.
		noCancelLayout.setOnClickListener(this);


		// The box is a centred square 400 design units wide, with a 144-unit icon 100 units from
		// the top and the message 60 units below it.
		int w_icon = AppUtils.scaleWidth(context, 144);
		int w_outer = AppUtils.scaleWidth(context, 400);
		RelativeLayout.LayoutParams lp_bg = new RelativeLayout.LayoutParams(w_outer, w_outer);
		lp_bg.addRule(RelativeLayout.CENTER_IN_PARENT);

		noCancelLayout.setLayoutParams(lp_bg);
		noCancelLayout.setPadding(0, 0, 0, 0);

		LinearLayout.LayoutParams lp_icon = new LinearLayout.LayoutParams(w_icon, w_icon);
		lp_icon.topMargin = AppUtils.scaleWidth(context, 100);
		lp_icon.gravity = Gravity.CENTER_HORIZONTAL;

		loadingIcon.setLayoutParams(lp_icon);

		LinearLayout.LayoutParams lp_m = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp_m.gravity = Gravity.CENTER_HORIZONTAL;
		lp_m.topMargin = AppUtils.scaleWidth(context, 60);

		messageView.setLayoutParams(lp_m);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(context, 45));

	}

	public final LoadingDialog setMessage(CharSequence message) {
		messageView.setText(message);
		return this;
	}

	public final LoadingDialog setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	@Override
	public void dismiss() {
		// Repeated or early calls do nothing instead of reaching Dialog.dismiss.
		if (isShowing())
			super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.outsidecancel:
			cancel();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only when cancelling is enabled and the key is back does the dialog cancel itself;
		// everything else falls through to Dialog's handling.
		if (!cancelOnOutsideTouch || keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);

		cancel();
		return true;
	}


	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		this.cancelOnOutsideTouch = cancel;
		outsideLayout.setClickable(cancel);
	}

	@Override
	public void show() {
		// Returns without showing when the context is an activity that is finishing.
		if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
			return;
		}
		if (getContext() == null)
			return;
		// Clearing before restarting makes the rotation start from the beginning on every show,
		// not only in the constructor.
		loadingIcon.clearAnimation();
		loadingIcon.startAnimation(rotateAnimation);

		super.show();
	}

	/**
	 * Same as setMessage(String).
	 */
	public final LoadingDialog setLoadingText(String message) { return setMessage(message); }
}
