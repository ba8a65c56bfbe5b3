/*
 * Fixed-width title button that places secondary text below a primary background panel, which is
 * centred horizontally.
 */
package com.ralnenix.common.titlebar;

import android.content.Context;
import android.view.Gravity;

import com.ralnenix.common.ui.list.IconButton;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class TitleButton extends IconButton {
	
	/**
	 * The constructor size and the centring arithmetic in setPrimaryBackground both read this
	 * value.
	 */
	int width2=180;
	
	public TitleButton(Context context) {
		super(context);
		setSizeDp(width2, -1);
	}

	@Override
	public final void setSecondaryText(String text) {
		addSecondaryPanelWithText(text, 0, 78, -1, -2);
		setSecondaryLayout(Gravity.CENTER, 30, AppUtils.getColor2(getContext(), R.color.title_text_new));
	}
	
	@Override
	public final void setPrimaryBackground(int resId) {
		// Worked value: (180 − 86) / 2 = 47, which centres the 86-wide panel in the 180 width.
		// Changing width2 keeps the panel centred.
		addPrimaryPanelWithBackground(resId, (width2-86)/2, 28, 86, 50);
	}

}
