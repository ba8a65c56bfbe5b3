package com.calmeto.android.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.common.helper.DeviceInfo;
import com.calmeto.android.common.helper.DrawableUtil;

/**
 * Clickable header row: the text on the left and, when hasArrow is true, an arrow on the right
 * that the page swaps (setArrowDrawable) as it shows or hides the details below.
 */
public final class ArrowImageButton extends LinearLayout {

	private TextView textView = null;
	private ImageView arrowView = null;

	public ArrowImageButton(Context context, CharSequence text, boolean hasArrow) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = DeviceInfo.getInstance().dipToPx(context, 10);
		setPadding(padding, 0, padding, 0);
		setBackgroundDrawable(DrawableUtil.getInstance().createDefaultBackground());

		textView = new TextView(context);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		textView.setText(text);
		textView.setTextColor(Color.parseColor("#5a5a5a"));
		textView.setTextSize(DrawableUtil.getInstance().getAdjustedSize(context, 12));
		addView(textView, textParams);

		if (hasArrow) {
			arrowView = new ImageView(context);
			arrowView.setImageDrawable(DrawableUtil.getInstance().loadDrawable(context, "arrow_green_down.png"));
			addView(arrowView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void setArrowDrawable(Drawable drawable) {
		if (arrowView != null) {
			arrowView.setImageDrawable(drawable);
		}
	}
}
