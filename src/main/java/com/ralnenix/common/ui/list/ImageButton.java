/*
 * Builds an IconButton with a square primary panel 233 scaled dp on a side and a secondary panel
 * placed 10 scaled dp below it. Both panels are then exposed as titleView and contentView.
 */
package com.ralnenix.common.ui.list;

import android.content.Context;

import com.ralnenix.common.ui.LabelView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

// encapsulate a image button.
public final class ImageButton extends IconButton {
	public LabelView titleView, contentView;

	public ImageButton(Context context) {
		super(context, -2, -2);

		// main button style
		int w = AppUtils.scaleDp(getContext(),233);
		int gap = AppUtils.scaleDp(getContext(),10);
		int h = w;

		addPrimaryPanel(0, 0, 0, w, h);
		addSecondaryPanel("", 0, h + gap, -1, -2);
		setSecondaryLayout(1, 37, AppUtils.getColor2(context, R.color.main_btn_nor));

		titleView = primaryPanel;
		contentView = this.secondaryPanel;
	}
}
