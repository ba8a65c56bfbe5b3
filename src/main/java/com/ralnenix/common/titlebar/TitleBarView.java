/*
 * Title bar container with a fixed background colour and a divider label set at offset 142 with
 * extent 3; 142 + 3 = 145, the value the bar itself uses.
 */
package com.ralnenix.common.titlebar;

import android.content.Context;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public class TitleBarView extends ContainerView {

	public TitleBarView(Context context) {
		super(context);
		setMarginsDp(0, 0, -1, 145);
		setBackgroundColor2(AppUtils.getColor2(context, R.color.title_bg_color_white_new));
		
		LabelView2 tl = new LabelView2(context);
		tl.setMarginsDp(0, 142, -1, 3);
		tl.setBackgroundColor2(AppUtils.getColor2(context,R.color.title_line_color));
		this.addChildWidget(tl);
	}
}
