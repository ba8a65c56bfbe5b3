package com.ralnenix.common.huodong;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Hosts the edit-or-cancel screen of the user's own activity (ActivityDetailFragment).
 */
public class ActivityCancelActivity extends BaseFragmentActivity {

	public static void start(Activity activity, int activityId, String name, String logoUrl, String startTime,
			String introduction, int isPass, int scoresType, int limitCount, int days, int limitType, int limitUpType) {
		Intent intent = new Intent(activity, ActivityCancelActivity.class);
		intent.putExtra("activity_id", activityId);
		intent.putExtra("activity_name", name);
		intent.putExtra("logo_url", logoUrl);
		intent.putExtra("start_time", startTime);
		intent.putExtra("introduction", introduction);
		intent.putExtra("is_pass", isPass);
		intent.putExtra("scores_type", scoresType);
		intent.putExtra("limit_count", limitCount);
		intent.putExtra("days", days);
		intent.putExtra("limit_type", limitType);
		intent.putExtra("limit_uptype", limitUpType);
		ActivityTransition.startWithAnimation(activity, intent);
	}

	@Override
	protected final Fragment createFragment() {
		Intent intent = getIntent();
		ActivityDetailFragment fragment = new ActivityDetailFragment();
		fragment.activityId = intent.getIntExtra("activity_id", 0);
		fragment.rewardText = intent.getStringExtra("activity_name");
		fragment.ruleText = intent.getStringExtra("logo_url");
		fragment.timeValue = intent.getStringExtra("start_time");
		fragment.title = intent.getStringExtra("introduction");
		fragment.accessMode = intent.getIntExtra("is_pass", 0);
		fragment.scoreMode = intent.getIntExtra("scores_type", 0);
		fragment.dateRange = intent.getIntExtra("days", 0);
		fragment.songLimitMode = intent.getIntExtra("limit_type", 0);
		fragment.worksLimitMode = intent.getIntExtra("limit_uptype", 0);
		return fragment;
	}
}
