package com.ralnenix.common.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Host of the list of followed users who are live now (AttentionListFragment).
 */
public class OnlineFriendsActivity extends BaseFragmentActivity {

	public static void start(Activity activity) {
		ActivityTransition.startWithAnimation(activity, new Intent(activity, OnlineFriendsActivity.class));
	}

	@Override
	protected final Fragment createFragment() {
		return new AttentionListFragment();
	}
}
