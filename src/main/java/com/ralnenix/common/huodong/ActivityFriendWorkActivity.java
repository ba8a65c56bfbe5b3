package com.ralnenix.common.huodong;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Hosts the friends' works of an activity (FriendMvListFragment).
 */
public class ActivityFriendWorkActivity extends BaseFragmentActivity {

	public static void start(Activity activity, int activityId) {
		Intent intent = new Intent(activity, ActivityFriendWorkActivity.class);
		intent.putExtra("activity_id", activityId);
		ActivityTransition.startWithAnimation(activity, intent);
	}

	@Override
	protected final Fragment createFragment() {
		FriendMvListFragment fragment = new FriendMvListFragment();
		fragment.activityId = getIntent().getIntExtra("activity_id", 0);
		return fragment;
	}
}
