/*
 * Hosts a ChargeView fragment with the screen kept on. It forwards the activity's pause and resume
 * to the fragment and hands results for request code 199 to YeePayManager.
 */
package com.ralnenix.common.liveroom2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.payment.YeePayManager;

public class YYLiveRoomActivity extends BaseFragmentActivity {

	private ChargeView roomFragment;

	/**
	 * Starts this activity through ActivityTransition, carrying both strings as extras named
	 * subString and topString.
	 */
	public static void start(Activity activity, String subString, String topString) {
		Intent intent = new Intent(activity, YYLiveRoomActivity.class);
		intent.putExtra("subString", subString);
		intent.putExtra("topString", topString);
		ActivityTransition.startWithAnimation(activity, intent);
	}

	@Override
	protected final Fragment createFragment() {
		roomFragment = new ChargeView();
		return roomFragment;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 199) {
			YeePayManager.getInstance(this).handleResult(data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.keepScreenOn(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// roomFragment is set only in createFragment; if that has not run before the first pause
		// or resume, these calls throw NullPointerException.
		roomFragment.onActivityPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		roomFragment.onActivityResume();
	}
}
