package com.ralnenix.common.huodong.limitsong;

import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;

/**
 * Picks the songs an activity is limited to. It is started for a result with the songs already
 * picked in the parcelable "data" extra and answers the picked songs the same way, with result
 * code 44444.
 */
public class ActivityLimitSongActivity extends BaseFragmentActivity {

	@Override
	protected final Fragment createFragment() {
		return new LimitSongFragment();
	}
}
