package com.ralnenix.common.huodong;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Hosts the ranked works of an activity (ActivityMvFragment).
 */
public class ActivityJoinActivity extends BaseFragmentActivity {

	public static void start(Activity activity, int activityId, String name, String description, boolean autoPlay) {
		Intent intent = new Intent(activity, ActivityJoinActivity.class);
		intent.putExtra("activity_id", activityId);
		intent.putExtra("activity_name", name);
		intent.putExtra("description", description);
		intent.putExtra("auto_play", autoPlay);
		ActivityTransition.startWithAnimation(activity, intent);
	}

	@Override
	protected final Fragment createFragment() {
		ActivityMvFragment fragment = new ActivityMvFragment();
		fragment.activityId = getIntent().getIntExtra("activity_id", 0);
		fragment.queryText = getIntent().getStringExtra("activity_name");
		fragment.autoPlay = getIntent().getBooleanExtra("auto_play", false);
		return fragment;
	}
}
