/*
 * Builds a modal password-style input dialog. A dim full-screen backdrop holds a centred vertical
 * sheet, with a content area (title above a masked emoji field limited to 30 characters) on top of
 * a ConfirmCancelBar. Button clicks come back through onButtonClick into onClick and are
 * dispatched by view id. Cancel always dismisses. Ok dismisses unless disableDismissOnOk was
 * called. Both hide the keyboard before running their action, if one is set. All sizes scale from
 * screenHeight against a 1080 design base.
 */
package com.ralnenix.common.widget;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.RoundedDrawables;
import com.ralnenix.views.EmojiEditText;

public final class InputDialog extends BaseDialog implements OnButtonClickListener {
	private ConfirmAction confirmListener;
	private ConfirmAction cancelListener;
	TextView titleView;
	/** Whether or not to dismiss the dialog when the ok/confirm button is pressed. True, by default */
	boolean dismissOnOk = true;
	public int screenWidth;
	public int screenHeight;
	int dialogWidth;
	ConfirmCancelBar keyboardView;
	Activity activity;
	int textSize;
	public EmojiEditText inputField;

	public InputDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		screenWidth = AppUtils.getScreenHeight(activity);
		screenHeight = AppUtils.getScreenWidth(activity);
		// For example, a screenHeight of 720 gives 57 * 720 / 1080 = 38 px text.
		textSize = 57 * screenHeight / 1080;

		RelativeLayout.LayoutParams lpParent = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout activityRoot = new RelativeLayout(activity);
		activityRoot.setBackgroundColor(0x88000000);

		activityRoot.setLayoutParams(lpParent);
		this.setContentView(activityRoot);
		// At a screenHeight of 1080: childHeight 558, dialogWidth 913, keyboardHeight 146,
		// contentHeight 412. At 720: 372, 608, 97 and 275, after integer truncation.
		int childHeight = 558 * screenHeight / 1080;
		// Width is derived from childHeight, not the screen, keeping the 913:558 aspect ratio. Any
		// truncation in childHeight carries into the width.
		dialogWidth = 913 * childHeight / 558;
		int childWidth = dialogWidth;
		int keyboardHeight = 146 * screenHeight / 1080;
		int contentHeight = childHeight - keyboardHeight;

		RelativeLayout.LayoutParams lpChild = new RelativeLayout.LayoutParams(
				childWidth, childHeight);
		lpChild.addRule(RelativeLayout.CENTER_IN_PARENT);

		LinearLayout btnSheet = new LinearLayout(activity);
		btnSheet.setOrientation(LinearLayout.VERTICAL);
		activityRoot.addView(btnSheet, lpChild);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Fixing the content height leaves the rest of the sheet, about keyboardHeight, to the
		// button bar added after it in the vertical layout.
		lp.height = contentHeight;

		RelativeLayout content = new RelativeLayout(activity);
		content.setBackgroundDrawable(AppUtils.getCheckDrawable(activity));
		content.setPadding(0, 0, 0, 0);
		btnSheet.addView(content, lp);

		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Passing this as the click listener routes both bar buttons to onButtonClick and then to
		// onClick.
		keyboardView = new ConfirmCancelBar(activity, this);

		btnSheet.addView(keyboardView, lp2);

		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp4.topMargin = 50 * screenHeight / 1080;
		lp4.leftMargin = 50 * screenHeight / 1080;
		lp4.rightMargin = 50 * screenHeight / 1080;

		titleView = new TextView(activity);
		titleView.setText(AppUtils.getString2(activity, R.string.widget_cfjjrxymm));
		titleView.setSingleLine();
		titleView.setTextColor(0xff4b4b4b);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setGravity(Gravity.CENTER);
		content.addView(titleView, lp4);

		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Content is a RelativeLayout with no relative rules, so the field is kept below the title
		// only by this larger top margin.
		lp5.topMargin = 200 * screenHeight / 1080;
		lp5.leftMargin = 50 * screenHeight / 1080;
		lp5.rightMargin = 50 * screenHeight / 1080;

		inputField = new EmojiEditText(activity);
		// Typing past 30 characters triggers InputLimitListener, which shows a toast.
		inputField.setLimit(30, new InputLimitListener(this));
		inputField.setEmojiHint(AppUtils.getString2(activity, R.string.live_qsrfjmm));
		inputField.setBackgroundDrawable(RoundedDrawables.createSolidRoundRect(
				0xffEEEEEE, AppUtils.scaleWidth(getContext(), 20)));
		// Masks the text. setNumberInput replaces the whole input type, so masking is lost after
		// that call.
		inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		inputField.setTextColor(0xff4b4b4b);
		inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * screenHeight
				/ 1080);
		content.addView(inputField, lp5);
	}
	public InputDialog setInputFilters(InputFilter[] filters) {
		inputField.setFilters(filters);
		return this;
	}
	/**
	 * After this call, ok only runs the confirm action; the dialog stays shown until someone else
	 * dismisses it.
	 */
	public final void disableDismissOnOk() {
		dismissOnOk = false;
	}
	@Override
	public void onButtonClick(View v) {
		onClick(v);
	}
	/**
	 * Either action may be null. Cancel then just dismisses, and ok just dismisses or does nothing
	 * when dismissOnOk is false.
	 */
	public void setButtonListeners(ConfirmAction confirmListener,
			ConfirmAction cancelListener) {
		AppUtils.getString2(activity, R.string.queding);
		AppUtils.getString2(activity, R.string.quxiao);
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
	}
	public void setTitle(String title) {
		titleView.setText(title);
	}
	public InputDialog setNumberInput() {
		inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
		return this;
	}
	public InputDialog setInputText(String tip) {
		this.inputField.setEmojiHint(tip);
		return this;
	}

	/**
	 * Affects only the title: a long title wraps onto several lines instead of being cut with an
	 * ellipsis.
	 */
	public InputDialog setMultiLine() {
		titleView.setEllipsize(null);
		titleView.setSingleLine(false);
		return this;
	}

	public String getInputText() {
		return this.inputField.getText().toString();
	}
	@Override
	public void onClick(View view) {

		// Any id other than the two below is ignored.
		switch (view.getId()) {
			// cancel button
			case 71001:
				// Dismissal happens even with no cancel action; the keyboard is hidden only when
				// an action will run.
				dismiss();
				if (cancelListener != null) {
					AppUtils.hideKeyboard(activity, inputField);
					cancelListener.onAction();
				}
				break;

			// ok button
			case 71002:
				if (dismissOnOk) {
					dismiss();
				}
				if (confirmListener != null) {
					AppUtils.hideKeyboard(activity, inputField);
					confirmListener.onAction();
				}
				break;
		}

	}

	/**
	 * Same result as getInputText.
	 */
	public String getText() { return getInputText(); }
}
