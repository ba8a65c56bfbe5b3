package com.ralnenix.common.header;

import android.app.Activity;

import com.ralnenix.kalaok.R;

/**
 * Carries out the header's actions for its activity: back leaves the screen the way the back key
 * does, with the slide-out animation.
 */
public class HeaderHelper {
	final Activity activity;

	public HeaderHelper(Activity activity) {
		this.activity = activity;
	}

	public void onBack() {
		activity.finish();
		activity.overridePendingTransition(R.anim.slideinleft, R.anim.slideoutright);
	}
}
