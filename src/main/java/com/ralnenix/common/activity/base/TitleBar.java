/*
 * Draws a two-option switch centered in a title bar with a divider line below it. Everything is
 * sized from the screen width against a 1080-pixel design rather than from the width argument.
 * Clicking an option repaints the pair so the chosen side has the selected fill and the other side
 * the selected text color. It then tells choiceListener which side was chosen.
 */
package com.ralnenix.common.activity.base;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class TitleBar extends BaseTitleBar {
	ImageButton leftButton;
	ImageButton rightButton;

	public TitleBar(Context context, int width, int height) {
		super(context, width, height);
	}
	
	/**
	 * The first color fills the left button and colors the right button's text; the second does
	 * the reverse. Swapping the arguments therefore moves the highlight from left to right.
	 */
	private void updateColors(int selectedColor, int normalColor) {
		leftButton.setBackgroundColor2(selectedColor);
		rightButton.setBackgroundColor2(normalColor);
		leftButton.setTextColor2(normalColor);
		rightButton.setTextColor2(selectedColor);
	}

	public final void resetSelection() {
		updateColors(getContext().getResources().getColor(R.color.main_btn_sel), getContext().getResources().getColor(R.color.white));
	}

	@Override
	public final void buildContent(Context context, int width, int height) {
		int screenWidth = AppUtils.getScreenWidth(context);
		
		centerView = new LabelView(context);

		// On a 1080-wide screen these give h 145, w 606, h2 84 and px 3. The frame sits at x 237,
		// y 30, and each button is 300 by 78, with the right one starting at 303.
		int h = screenWidth * 145/ 1080;
		int w = screenWidth * 606 / 1080;
		int h2 = screenWidth * 84 / 1080;
		int px = screenWidth * 3/ 1080;

		ItemLayout ic = new ItemLayout(context);
		ic.setMargins((screenWidth - w) / 2, (h - h2) / 2, w, h2);
		ic.setBackgroundColor2(context.getResources().getColor(R.color.title_text_new));
        addChildWidget(ic);

		leftButton = new ImageButton(context);
		leftButton.setMargins(px, px, (w - px * 2) / 2, h2 - px * 2);
		leftButton.setOnClickListener2(this);
		leftButton.setText2(AppUtils.getString2(getContext(), R.string.yx_hx));
		leftButton.setGravity2(17);
		leftButton.setTextSizeDp(47);
		ic.addChildWidget(leftButton);

		rightButton = new ImageButton(context);
		rightButton.setMargins((w - px * 2) / 2 + px, px, (w - px * 2) / 2, h2 - px * 2);
		rightButton.setOnClickListener2(this);
		rightButton.setText2(AppUtils.getString2(getContext(), R.string.yx_jh));
		rightButton.setGravity2(17);
		rightButton.setTextSizeDp(47);		
		ic.addChildWidget(rightButton);
		
		LabelView lv = new LabelView(context);
		lv.setBackgroundColor2(context.getResources().getColor(R.color.title_line_color));
		lv.setMargins(0, screenWidth * 152/1080, -1, px);
        addChildWidget(lv);

		resetSelection();
	}
	
	TitleBarBackListener choiceListener;
	public final void setChoiceListener(TitleBarBackListener listener) {
		this.choiceListener = listener;
	}
	
	@Override
	public final void onClick(View v) {
		// Every click reaches BaseTitleBar first. choiceListener is called without a null check,
		// so it must be set before either option can be clicked.
		super.onClick(v);
		if (v == leftButton.getView()) {
			resetSelection();
			choiceListener.onLeftChosen();
		} else if (v == rightButton.getView()) {
			updateColors(getContext().getResources().getColor(R.color.white), getContext().getResources().getColor(R.color.main_btn_sel));
			choiceListener.onRightChosen();
		}
	}
}
