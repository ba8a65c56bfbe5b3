/*
 * Fragment activity whose only content is a new YYListFragment from createFragment.
 */
package com.ralnenix.common.liveroom2;

import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;

public class YYListActivity extends BaseFragmentActivity {

	@Override
	protected final Fragment createFragment() {
		return new YYListFragment();
	}
}
