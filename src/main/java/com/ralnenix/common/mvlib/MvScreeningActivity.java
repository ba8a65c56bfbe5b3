/*
 * Opens a screen that hosts a fresh LetterIndexFragment, started with the shared transition
 * animation.
 */
package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * 筛选---> 字母界面
 */
public class MvScreeningActivity extends BaseFragmentActivity {

	public static void launch(Activity activity) {
		final Intent i = new Intent(activity, MvScreeningActivity.class);
		ActivityTransition.startWithAnimation(activity, i);
	}

	@Override
	protected Fragment createFragment() {
		// Each call makes a new fragment, and no reference to it is kept.
		LetterIndexFragment fragment = new LetterIndexFragment();
		return fragment;
	}
}
