/*
 * Hosts the Shenzhoufu pay screen as a fragment and opens it with the price passed as an extra.
 */
package com.ralnenix.karaoke.utils.payment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;

public class ShenZhouPayActivity extends BaseFragmentActivity {

	@Override
	protected final Fragment createFragment() {
		return new ShenzhoufuPayActivity();
	}

	public static void start(Activity activity, int current) {
		Intent intent = new Intent(activity, ShenZhouPayActivity.class);
		// The extra is text, not a number: the amount followed by the unit string resource, for
		// example 5 plus that suffix.
		intent.putExtra("currentprice", current + AppUtils.getString(activity, R.string.other_yuan));
		ActivityTransition.startWithAnimation(activity, intent);
	}

}
