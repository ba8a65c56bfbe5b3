/*
 * Builds a modal dialog entirely in code: a half-transparent backdrop holding a white panel with a
 * title, an icon, two labelled boxes (an editable numeric field and a text display) and a
 * confirm/cancel bar. Every size and margin passes through scale, so the whole layout is written
 * in one set of design units. The constructor needs an Activity and ends by making the backdrop
 * the content view. Edits to the field go to an InputTextWatcher built with this dialog, and
 * callers read the trimmed entry through getInputText. Clicks are routed by view id to onClick,
 * which always dismisses and notifies the listener only on confirm.
 */
package com.ralnenix.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.EmojiEditText;
import com.ralnenix.views.EmojiTextView;

public final class InputDialog2 extends BaseDialog {

	private RelativeLayout dialogPanel;
	private TextView confirmButton;
	private TextView cancelButton;
	private RelativeLayout buttonBar;
	private TextView divider;
	private TextView buttonDivider;
	public EmojiEditText inputField;
	private EmojiTextView titleText;
	private ImageView titleIcon;
	private TextView firstLabel, secondLabel;
	private ImageView keyboardIcon;
	/**
	 * Optional; while it is null, confirm only dismisses the dialog.
	 */
	private ResultListener listener;
	private Activity activity;
	private RelativeLayout root;
	/**
	 * Starts as an empty string; nothing in this class writes to it later.
	 */
	TextView inputDisplay;

	public InputDialog2(Context context) {
		super(context);
		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity) context;
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		root = new RelativeLayout(activity);
		// 0x80000000 is black at half alpha, which dims the screen behind the panel.
		root.setBackgroundColor(0x80000000);
		// Id 5 matches the first case in onClick, so a tap on the dimmed area dismisses the
		// dialog.
		root.setId(5);
		root.setOnClickListener(this);
		RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
				scale(914), scale(558));
		panelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Panel is 914 by 558 units, centred horizontally and 400 units from the top.
		panelParams.topMargin = scale(400);

		dialogPanel = new RelativeLayout(activity);
		dialogPanel.setBackgroundColor(Color.WHITE);
		// The panel keeps its default id, which no case in onClick matches, so taps on the panel
		// do nothing and stop there instead of reaching the backdrop and dismissing it.
		dialogPanel.setOnClickListener(this);
		dialogPanel.setBackgroundResource(R.drawable.pay_dialog_bn);
		root.addView(dialogPanel, panelParams);

		titleText = new EmojiTextView(activity);
		RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParam.topMargin = scale(scale(68));
		titleText.setText(AppUtils.getString(activity, R.string.ugc_gmxh));
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(57));

		dialogPanel.addView(titleText, titleParam);

		titleIcon = new ImageView(activity);
		RelativeLayout.LayoutParams titleIconParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleIconParam.topMargin = scale(120);
		titleIconParam.leftMargin = scale(35);
		titleIconParam.width = scale(239);
		titleIconParam.height = scale(244);
		titleIcon.setImageResource(R.drawable.k30_w_zh_gmxh);
		dialogPanel.addView(titleIcon, titleIconParam);

		firstLabel = new TextView(activity);
		RelativeLayout.LayoutParams nicleLabelParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		nicleLabelParam.leftMargin = scale(295);
		nicleLabelParam.topMargin = scale(180);
		firstLabel.setText(AppUtils.getString(activity, R.string.widget_sl));
		firstLabel.setTextColor(0xFF4B4B4B);
		firstLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(57));
		dialogPanel.addView(firstLabel, nicleLabelParam);

		secondLabel = new TextView(activity);
		RelativeLayout.LayoutParams label3Param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		label3Param.leftMargin = scale(295);
		label3Param.topMargin = scale(300);

		secondLabel.setText(AppUtils.getString(activity, R.string.widget_zj));
		secondLabel.setTextColor(0xFF4B4B4B);
		secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(57));
		dialogPanel.addView(secondLabel, label3Param);

		inputField = new EmojiEditText(activity);

		RelativeLayout.LayoutParams fieldParams = new RelativeLayout.LayoutParams(
				scale(334), scale(100));
		fieldParams.leftMargin = scale(436);

		fieldParams.topMargin = scale(165);

		inputField.setBackgroundResource(R.drawable.inputdialog_bg);
		// The numeric input type and the 5-character filter below cap the entry at values such as
		// "12345".
		inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputField.setPadding(scale(10), scale(10), 0, 0);
		inputField.setEmojiHint(AppUtils.getString(activity, R.string.widget_srsl));
		inputField.setSingleLine();
		InputFilter filter = new InputFilter.LengthFilter(5);
		inputField.setFilters(new InputFilter[] { filter });
		inputField.setTextColor(0xFF878787);
		inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(47));
		inputField.addTextChangedListener(textWatcher);

		dialogPanel.addView(inputField, fieldParams);

		inputDisplay = new TextView(activity);
		RelativeLayout.LayoutParams inputDisplayParams = new RelativeLayout.LayoutParams(
				scale(334), scale(100));
		inputDisplayParams.leftMargin = scale(436);

		inputDisplayParams.topMargin = scale(282);

		inputDisplay.setBackgroundResource(R.drawable.inputdialog_bg);
		inputDisplay.setText("");
		inputDisplay.setPadding(scale(10), 0, 0, 0);
		inputDisplay.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		inputDisplay.setTextColor(0xFF878787);
		inputDisplay.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(47));
		dialogPanel.addView(inputDisplay, inputDisplayParams);
		// 键盘按钮
		keyboardIcon = new ImageView(activity);
		RelativeLayout.LayoutParams keyboardIconParam = new RelativeLayout.LayoutParams(
				scale(94), scale(100));
		// Pinned bottom-right; with bottomMargin 181 and height 100, its top sits at 558 - 181 -
		// 100 = 277, just above the 148-unit button bar.
		keyboardIconParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		keyboardIconParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		keyboardIconParam.rightMargin = scale(33);
		keyboardIconParam.bottomMargin = scale(181);
		keyboardIcon.setBackgroundResource(R.drawable.k30_w_kb);
		dialogPanel.addView(keyboardIcon, keyboardIconParam);

		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, scale(2));
		// 408 plus the 2-unit height ends at 410, which is 558 - 148, so the line sits exactly on
		// top of the bottom-aligned button bar.
		dividerParams.topMargin = scale(408);
		divider = new TextView(activity);
		divider.setBackgroundColor(activity.getResources().getColor(
				R.color.separate_line_b2b2b2));
		dialogPanel.addView(divider, dividerParams);

		RelativeLayout.LayoutParams buttonBarParam = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, scale(148));
		// -1 is RelativeLayout.TRUE, so this is the same as the one-argument addRule.
		buttonBarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		buttonBar = new RelativeLayout(activity);
		buttonBar.setBackgroundResource(R.drawable.down_circular_bead);
		dialogPanel.addView(buttonBar, buttonBarParam);

		RelativeLayout.LayoutParams confirmButtonParam = new RelativeLayout.LayoutParams(
				scale(454), LayoutParams.FILL_PARENT);
		confirmButton = new TextView(activity);
		confirmButton.setText(AppUtils.getString(activity, R.string.queding));
		confirmButton.setOnClickListener(this);
		confirmButton.setTextColor(activity.getResources().getColor(
				R.color.general_blue));
		styleButton(confirmButton);
		confirmButton.setGravity(Gravity.CENTER);
		// Ids 1 and 2 are the values onClick switches on, so changing either one means changing
		// its case too.
		confirmButton.setId(1);
		buttonBar.addView(confirmButton, confirmButtonParam);

		RelativeLayout.LayoutParams buttonDividerParams = new RelativeLayout.LayoutParams(
				scale(2), LayoutParams.FILL_PARENT);
		// Starts where the 454-unit confirm button ends, splitting the bar into two halves.
		buttonDividerParams.leftMargin = scale(454);
		buttonDividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonDivider = new TextView(activity);
		buttonDivider.setBackgroundColor(activity.getResources().getColor(
				R.color.separate_line_b2b2b2));
		buttonBar.addView(buttonDivider, buttonDividerParams);

		RelativeLayout.LayoutParams cancelButtonParam = new RelativeLayout.LayoutParams(
				scale(454), LayoutParams.FILL_PARENT);
		// Pinned to the right edge, so it mirrors the confirm button on the other side of the
		// divider.
		cancelButtonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

		cancelButton = new TextView(activity);
		cancelButton.setText(AppUtils.getString(activity, R.string.quxiao));
		cancelButton.setOnClickListener(this);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTextColor(activity.getResources().getColor(
				R.color.font_color_4b4b4b));
		styleButton(cancelButton);
		cancelButton.setId(2);
		buttonBar.addView(cancelButton, cancelButtonParam);

		// The full-size backdrop, not the panel, becomes the content, so taps outside the panel
		// land on view id 5.
		setContentView(root);
	}

	private void styleButton(TextView button) {

		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(57));
	}

	/**
	 * Hands each design-unit value to AppUtils.scaleWidth with this dialog's activity.
	 */
	private int scale(int number) {
		return AppUtils.scaleWidth((Context) activity, number);
	}

	public String getInputText() {
		// Leading and trailing whitespace is removed; an empty field gives "".
		return inputField.getText().toString().trim();
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Field initializers run before the constructor body, so this watcher already exists when the
	 * constructor registers it on the input field.
	 */
	public TextWatcher textWatcher = new InputTextWatcher(this);

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case 5:
			dismiss();
			break;
		// The dialog is dismissed before the listener runs; the field keeps its text, so the
		// listener can still call getInputText.
		case 1:
			dismiss();
			if (listener != null) {
				listener.onResult();
			}
			break;
		// Cancel behaves the same as a tap on the backdrop.
		case 2:
			dismiss();
			break;
		}
	}

}
