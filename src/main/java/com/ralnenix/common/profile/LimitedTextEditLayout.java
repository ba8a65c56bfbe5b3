/*
 * Vertical row with a white multi-line emoji input above a right-aligned counter line.
 * setMaxLength links the two by giving the input a limit listener that shows a toast and a length
 * listener that rewrites the counter as "length/max". Every size and padding passes through toPx,
 * so the layout scales with screen width.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.EmojiEditText;
import com.ralnenix.views.EmojiTextView;

public final class LimitedTextEditLayout extends RowLayout {

	public EmojiEditText input;
	public EmojiTextView counter;

	public LinearLayout.LayoutParams inputParams;

	/**
	 * Converts a design-unit value to pixels with AppUtils.scaleWidth, which is why setTextSize
	 * below uses raw pixel units.
	 */
	private int toPx(int dp) {
		return AppUtils.scaleWidth(getContext(), dp);
	}

	public LimitedTextEditLayout(Context context, int top) {
		super(context);
		setMargins(0, top, -1, -1);
		
		setBackgroundColor(getContext().getResources().getColor(
				R.color.content_bg));
		setVertical(true);

		inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				toPx(540));
		inputParams.topMargin = toPx(16);

		input = new EmojiEditText(getContext());
		input.setBackgroundColor(Color.WHITE);
		input.setGravity(Gravity.LEFT|Gravity.TOP);
		input.setTextColor(getResources().getColor(
				R.color.listViewItem_FontColor_878787));
		input.setPadding(toPx(32), toPx(38), toPx(32), 0);
		input.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPx(50));

		((LinearLayout) getView()).addView(input, inputParams);

		// inputParams is replaced here by the counter's params, so after construction the field
		// holds the 100-unit counter height and not the input's 540.
		inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				toPx(100));

		counter = new EmojiTextView(getContext());
		counter.setPadding(0, 0, toPx(50), 0);
		counter.setBackgroundColor(Color.WHITE);
		counter.setTextColor(Color.BLACK);
		counter.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		
		((LinearLayout) getView()).addView(counter, inputParams);
	}

	public final void setInputText(String text) {
		input.setText(text);
		// Puts the cursor after the last character. text must be non-null because its length is
		// read.
		input.setSelection(text.length());
	}

	public final void setMaxLength(int max) {

		// If the input does not exist, nothing is installed. Otherwise the counter is filled at
		// once from the current text, so an empty input with max 140 shows "0/140" before any
		// length change is reported.
		if (input != null) {
			input.setLimit(max, new LimitExceededListener(this));
			counter.setText(input.getText().length() + "/" + max);
			input.setLengthListener(new CountChangeListener(this, max));
		}

	}

	public final void setHint(String text) {
		input.setEmojiHint(text);
	}

	public final void setText(String text) {
		setInputText(text);
	}
}
