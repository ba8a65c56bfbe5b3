/*
 * Opens a screen that hosts one DownloadedMvFragment, started with the shared transition
 * animation. The fragment is kept in deleteFragment once createFragment builds it.
 */
package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class MvAccompanyDeleteActivity extends BaseFragmentActivity{
	public static void launch(Activity context) {
		final Intent i = new Intent(context,MvAccompanyDeleteActivity.class);
		ActivityTransition.startWithAnimation(context, i);
	}

	DownloadedMvFragment deleteFragment;

	@Override
	protected Fragment createFragment() {
		// deleteFragment stays null until createFragment runs.
		deleteFragment = new DownloadedMvFragment();
		return deleteFragment;
	}



}
