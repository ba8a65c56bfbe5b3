package com.ralnenix.common.header;

import android.app.Activity;

import com.ralnenix.karaoke.utils.ActivityTransition;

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
		ActivityTransition.finishWithAnimation(activity);
	}
}
