/*
 * Builds a tip label that starts gone: white, size-35, centred text from a string resource over a
 * drawable background, sized from the screen width.
 */
package com.ralnenix.common.play.karaoke;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class KaraokeControlBar {

	LabelView2 tipView;

	public KaraokeControlBar(Context activity) {
		int screenWidth = AppUtils.getScreenWidth(activity);
		// Scales an 88-unit height from a 1080-wide layout, multiplying before dividing to keep
		// precision: a width of 1080 gives 88 and a width of 2160 gives 176.
		int controlBarHeight = screenWidth * 88 / 1080;

		tipView = new LabelView2(activity);
		tipView.setTextColor4(activity.getResources().getColor(R.color.white));
		tipView.setTextSize2(35);
		tipView.setText4(AppUtils.getString2(activity,
				R.string.mv_crejlyxggho));
		tipView.setGravity3(Gravity.CENTER);
		tipView.setBackgroundResource2(R.drawable.k30_kg_ugc_tsk);
		tipView.setMargins(0, 0, screenWidth, controlBarHeight);
		tipView.setVisibility2(View.GONE);
	}

}
