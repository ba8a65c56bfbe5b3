/*
 * Title bar whose center is an emoji-capable text title, screen-wide by default and with a height
 * scaled from 145.
 */
package com.ralnenix.common.activity.base;

import android.content.Context;
import android.graphics.Color;

import com.ralnenix.common.titlebar.EmojiTitleView;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiTextView;

public final class TextHintView extends BaseTitleBar {

    public TextHintView(Context context) {
        this(context, AppUtils.getScreenWidth(context));
    }

	public TextHintView(Context context, int w) {
		super(context, w, AppUtils.scaleWidth(context, 145));
	}
	
	/**
	 * This casts the center view's widget to EmojiTextView, and setText casts centerView to
	 * LabelView, so both rely on buildContent having made it an EmojiTitleView.
	 */
	public final void setWhiteText() {
		((EmojiTextView) centerView.getView()).setTextColor(Color.WHITE);
	}

	@Override
	public final void buildContent(Context context, int width, int height) {
		centerView = new EmojiTitleView(context);
	}
	
	public final void setText(CharSequence string) {
		((LabelView) centerView).setText2(string);
	}
}
