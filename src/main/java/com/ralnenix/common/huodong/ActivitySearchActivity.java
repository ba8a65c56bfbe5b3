package com.ralnenix.common.huodong;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Hosts the activity search (SongSearchFragment, which searches activities).
 */
public class ActivitySearchActivity extends BaseFragmentActivity {

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, ActivitySearchActivity.class);
		ActivityTransition.startWithAnimation(activity, intent);
	}

	@Override
	protected final Fragment createFragment() {
		SongSearchFragment fragment = new SongSearchFragment();
		return fragment;
	}
}
