package com.ralnenix.common.huodong;

import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;

/**
 * Hosts the singer search of the activity form (SingerSearchFragment); it answers the picked
 * singer in the "singer_id" extra.
 */
public class ActivitySearchSingerActivity extends BaseFragmentActivity {

	@Override
	protected final Fragment createFragment() {
		return new SingerSearchFragment();
	}
}
