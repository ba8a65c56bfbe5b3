/*
 * Shows a confirm dialog that cancels itself after a countdown. It has a title, a confirm button
 * (icon and text) and a cancel button that holds both the cancel label and a countdown message.
 * show posts CountdownTask on the dialog's handler. Each 100 ms tick lowers remainingMillis and
 * rewrites the message; when under a second remains, the task dismisses the dialog and runs the
 * cancel action. dismiss removes any pending tick, so every dismissal path stops the countdown.
 * CountdownTask reads handler, tickTask, remainingMillis, cancelListener and activity directly as
 * package-visible fields.
 */
package com.ralnenix.common.widget;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiTextView;

public final class TimedConfirmDialog extends BaseDialog {

	private ConfirmAction confirmListener;
	ConfirmAction cancelListener;
	EmojiTextView messageText;
	TextView cancelText;
	TextView confirmText;
	Activity activity;

	LinearLayout buttonContainer;

	public int screenWidth;
	public int screenHeight;
	int dialogWidth;
	int textSize;
	private static LruCache lruCache = new LruCache(10);
	Handler handler = new Handler();
	/**
	 * The countdown starts at 15000 ms. show does not reset it, so a second show continues from
	 * whatever value is left.
	 */
	int remainingMillis = 15000;
	/**
	 * This initialiser runs after handler's, and the task only uses both when it runs.
	 */
	Runnable tickTask = new CountdownTask(this);

	public TimedConfirmDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		screenWidth = AppUtils.getScreenHeight(activity);
		screenHeight = AppUtils.getScreenWidth(activity);
		textSize = 57 * screenHeight / 1080;

		RelativeLayout.LayoutParams lpParent = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout activityRoot = new RelativeLayout(activity);
		activityRoot.setBackgroundColor(0x88000000);
		activityRoot.setLayoutParams(lpParent);
		// A clickable backdrop consumes taps on the dim area; no listener is set, so they do
		// nothing.
		activityRoot.setClickable(true);
		this.setContentView(activityRoot);

		// At a screenHeight of 1080: height 558, width 913, content 558 - 433 = 125. At 720: 372,
		// 608 and 372 - 288 = 84. Unlike InputDialog, the width scales from screenHeight directly.
		int childHeight = 558 * screenHeight / 1080;
		dialogWidth = 913 * screenHeight / 1080;
		int childWidth = dialogWidth;
		int contentHeight = childHeight - 433 * screenHeight / 1080;
		RelativeLayout.LayoutParams lpChild = new RelativeLayout.LayoutParams(
				childWidth, childHeight);
		lpChild.addRule(RelativeLayout.CENTER_IN_PARENT);

		LinearLayout btnSheet = new LinearLayout(activity);
		btnSheet.setOrientation(LinearLayout.VERTICAL);
		btnSheet.setBackgroundResource(R.drawable.k30_sq_tck5);
		activityRoot.addView(btnSheet, lpChild);
		// Taps on the sheet outside the buttons are consumed as well.
		btnSheet.setClickable(true);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The content area gets this fixed top slice, and the button container below fills the
		// rest of the sheet.
		lp.height = contentHeight;
		RelativeLayout content = new RelativeLayout(activity);
		content.setPadding(0, 0, 0, 0);
		btnSheet.addView(content, lp);

		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, childHeight);
		TextView titleView = new TextView(activity);
		titleView.setText(AppUtils.getString2(activity, R.string.widget_ycqr));
		titleView.setTextColor(activity.getResources().getColor(R.color.main_btn_sel));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		content.addView(titleView, lp3);

		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
				AppUtils.scaleWidth(activity, 798),
				ViewGroup.LayoutParams.MATCH_PARENT);
		lp5.gravity = Gravity.CENTER_HORIZONTAL;
		buttonContainer = new LinearLayout(activity);
		buttonContainer.setOrientation(LinearLayout.VERTICAL);

		btnSheet.addView(buttonContainer, lp5);
		RelativeLayout confirmBtn = new RelativeLayout(activity);
		// onClick treats 71002 as confirm.
		confirmBtn.setId(71002);
		confirmBtn.setOnClickListener(this);
		confirmBtn.setBackgroundResource(R.drawable.k30_an_sk4_dj);
		LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
				AppUtils.scaleWidth(activity, 798),
				AppUtils.scaleWidth(activity, 168));
		lp6.gravity = Gravity.CENTER_HORIZONTAL;

		buttonContainer.addView(confirmBtn, lp6);

		TextView textView3 = new TextView(activity);
		textView3.setBackgroundResource(R.drawable.k30_zb_pm_yppm);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
				AppUtils.scaleHeight(activity, 88),
				AppUtils.scaleHeight(activity, 102));
		lp4.addRule(RelativeLayout.CENTER_VERTICAL);
		lp4.leftMargin = AppUtils.scaleWidth(activity,
				AppUtils.scaleWidth(activity, 100));
		textView3.setLayoutParams(lp4);
		confirmBtn.addView(textView3);

		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		confirmText = new TextView(activity);
		confirmText.setSingleLine();
		confirmText.setTextColor(0xffffffff);
		confirmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		confirmText.setEllipsize(TextUtils.TruncateAt.END);
		confirmText.setGravity(Gravity.CENTER);
		confirmBtn.addView(confirmText, lp7);

		LinearLayout cancelBtn = new LinearLayout(activity);
		cancelBtn.setOnClickListener(this);
		// onClick treats 71001 as cancel.
		cancelBtn.setId(71001);
		cancelBtn.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(
				AppUtils.scaleWidth(activity, 798),
				AppUtils.scaleWidth(activity, 168));
		lp8.topMargin = AppUtils.scaleWidth(activity,
				AppUtils.scaleWidth(activity, 42));
		lp8.gravity = Gravity.CENTER_HORIZONTAL;
		buttonContainer.addView(cancelBtn, lp8);

		LinearLayout.LayoutParams lp100 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cancelBtn.setBackgroundResource(R.drawable.k30_sq_tck5_dj);


		cancelText = new TextView(activity);
		cancelText.setSingleLine();
		cancelText.setTextColor(0xff4b4b4b);
		cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		cancelText.setEllipsize(TextUtils.TruncateAt.END);
		cancelText.setGravity(Gravity.CENTER);
		cancelText.setPadding(0, 0, 0, 0);
		cancelBtn.addView(cancelText, lp100);

		LinearLayout.LayoutParams lp9000 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The countdown message sits inside the cancel button under its label, so it reads as part
		// of that button.
		messageText = new EmojiTextView(activity);
		messageText.setTextColor(0xff4b4b4b);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		messageText.setEllipsize(TextUtils.TruncateAt.END);
		messageText.setGravity(Gravity.CENTER);
		messageText.setGravity(Gravity.CENTER);
		cancelBtn.addView(messageText, lp9000);
	}

	/**
	 * CountdownTask calls this every tick, so a caller's text is replaced within 100 ms while the
	 * countdown runs.
	 */
	public TimedConfirmDialog setMessage(String tip) {
		this.messageText.setText(tip);
		return this;
	}
	/**
	 * A null action leaves that button only dismissing. The cancel action also runs when the
	 * countdown expires.
	 */
	public void setContent(String confrimString, String cancelString,
			ConfirmAction confirmListener, ConfirmAction cancelListener) {
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
		cancelText.setText(cancelString);
		confirmText.setText(confrimString);
	}
	@Override
	public void dismiss() {
		// When the timeout triggers dismiss, the task itself returns without reposting, so nothing
		// is left queued.
		handler.removeCallbacks(tickTask);
		super.dismiss();
	}
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			// cancel button
			case 71001:
				// Both buttons dismiss first, which also stops the countdown, before running their
				// action.
				dismiss();
				if (cancelListener != null) {
					cancelListener.onAction();
				}
				break;

			// confirm button
			case 71002:
				dismiss();
				if (confirmListener != null) {
					confirmListener.onAction();
				}
				break;
		}
	}
	@Override
	public void show() {
		super.show();
		// Removing first means repeated show calls never queue two ticks, which would drain the
		// countdown twice as fast.
		handler.removeCallbacks(tickTask);
		// The first tick runs right away: 15000 becomes 14900, and 14 is shown.
		handler.post(tickTask);
	}
}
