package com.ralnenix.dc;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnenix.kalaok.R;

/**
 * 启动画面：程序准备目录和数据库时显示
 */
public class InitDC extends RelativeLayout {

	public InitDC(Context context) {
		super(context);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(R.drawable.k30_init);
		addView(image, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
