package com.ralnenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 首页推荐的横向画廊
 */
public class MirrorView extends Gallery {

	public MirrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MirrorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
