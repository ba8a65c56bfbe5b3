package com.ralnenix.common.huodong;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Hosts the picker that submits the user's own MVs to an activity (MvSelectFragment).
 */
public class ActivitySubmitWorkActivity extends BaseFragmentActivity {

	public static void start(Activity activity, int activityId, String password, int limitType) {
		Intent intent = new Intent(activity, ActivitySubmitWorkActivity.class);
		intent.putExtra("activity_id", activityId);
		intent.putExtra("pass_word", password);
		intent.putExtra("limit_type", limitType);
		ActivityTransition.startWithAnimation(activity, intent);
	}

	public static void start(Activity activity, int activityId, String workId) {
		Intent intent = new Intent(activity, ActivitySubmitWorkActivity.class);
		intent.putExtra("activity_id", activityId);
		intent.putExtra("work_id", workId);
		ActivityTransition.startWithAnimation(activity, intent);
	}

	@Override
	protected final Fragment createFragment() {
		MvSelectFragment fragment = new MvSelectFragment();
		fragment.activityId = getIntent().getIntExtra("activity_id", 0);
		fragment.limitType = getIntent().getIntExtra("limit_type", 0);
		fragment.password = getIntent().hasExtra("pass_word") ? getIntent().getStringExtra("pass_word") : "";
		return fragment;
	}
}
