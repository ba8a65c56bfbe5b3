package com.ralnenix.common.huodong;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Hosts the web page of an activity (ActivityWebFragment, show_type 1).
 */
public class ActivityMainWebActivity extends BaseFragmentActivity {

	public static void start(Activity activity, int activityId, String name, String startTime, String password, String workId) {
		Intent intent = new Intent(activity, ActivityMainWebActivity.class);
		intent.putExtra("activity_id", activityId);
		intent.putExtra("activity_name", name);
		intent.putExtra("start_time", startTime);
		intent.putExtra("pass_word", password);
		intent.putExtra("work_id", workId);
		ActivityTransition.startWithAnimation(activity, intent);
	}

	@Override
	protected final Fragment createFragment() {
		ActivityWebFragment fragment = new ActivityWebFragment();
		fragment.activityId = getIntent().getIntExtra("activity_id", 0);
		fragment.activityTitle = getIntent().getStringExtra("activity_name");
		fragment.activityDescription = getIntent().getStringExtra("start_time");
		fragment.workId = getIntent().getStringExtra("work_id");
		return fragment;
	}
}
