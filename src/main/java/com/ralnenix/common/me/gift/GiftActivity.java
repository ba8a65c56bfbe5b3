/*
 * Hosts the gift screen for one user: the static launcher puts the user id in the intent, and
 * createFragment reads it back into a new GiftPagerFragment.
 */
package com.ralnenix.common.me.gift;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class GiftActivity extends BaseFragmentActivity {

	public static void startGiftActivity(Activity context, int userid) {
		Intent intent = new Intent(context, GiftActivity.class);
		intent.putExtra("userid", userid);
		// Started for a result with request code 1003, through the animated transition helper.
		ActivityTransition.startForResultWithAnimation(context, intent, 1003);
	}

	@Override
	protected final Fragment createFragment() {
		GiftPagerFragment giftPagerFragment = new GiftPagerFragment();
		// A missing "userid" extra gives 0.
		giftPagerFragment.userId = getIntent().getIntExtra("userid", 0);
		return giftPagerFragment;
	}
}
