package com.ralnenix.common.huodong;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Hosts the activity home page (ActivityDetailPage) for one activity id.
 */
public class ActivityMainPageActivity extends BaseFragmentActivity {

	public static void start(Activity activity, int activityId, String name) {
		Intent intent = new Intent(activity, ActivityMainPageActivity.class);
		intent.putExtra("activity_id", activityId);
		intent.putExtra("activity_name", name);
		ActivityTransition.startWithAnimation(activity, intent);
	}

	@Override
	protected final Fragment createFragment() {
		ActivityDetailPage fragment = new ActivityDetailPage();
		fragment.activityId = getIntent().getIntExtra("activity_id", 0);
		fragment.shareText = getIntent().getStringExtra("activity_name");
		return fragment;
	}
}
