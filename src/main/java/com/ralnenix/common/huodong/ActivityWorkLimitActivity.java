package com.ralnenix.common.huodong;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * The work limits of an activity (its "getLimitSong" page), shown in the activity web page.
 */
public class ActivityWorkLimitActivity extends BaseFragmentActivity {

	public static void start(Activity activity, int activityId) {
		Intent intent = new Intent(activity, ActivityWorkLimitActivity.class);
		intent.putExtra("activity_id", activityId);
		ActivityTransition.startWithAnimation(activity, intent);
	}

	public static void openWorkLimit(Activity activity, int activityId) {
		start(activity, activityId);
	}

	@Override
	protected final Fragment createFragment() {
		ActivityWebFragment fragment = new ActivityWebFragment();
		fragment.activityId = getIntent().getIntExtra("activity_id", 0);
		JsonWrapper params = new JsonWrapper();
		params.putInt("activity_id", fragment.activityId);
		String path = "/tlcysns/activity/getLimitSong.action";
		fragment.url = HostProvider.getHost(path) + path + params.toString();
		return fragment;
	}
}
