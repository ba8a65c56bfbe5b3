/*
 * Screen holding one TopProgramFragment, which reads its ranking parameters from this activity's
 * intent.
 */
package com.ralnenix.common.community;

import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;

public class RankListActivity extends BaseFragmentActivity{
	@Override
	protected final Fragment createFragment() {
		return new TopProgramFragment();
	}
}
