/*
 * Label widget that passes its two constructor numbers to setMarginsDp, after two zeros.
 */
package com.ralnenix.common.titlebar;

import android.content.Context;

import com.ralnenix.common.ui.LabelView;

public class AsyncImageView extends LabelView {

	public AsyncImageView(Context context, int width2, int height2) {
		super(context);
		setMarginsDp(0, 0, width2, height2);
	}

}
