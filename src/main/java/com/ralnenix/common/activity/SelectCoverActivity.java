/*
 * Hosts a UserAlbumPicActivity fragment for the user id in the "other_user_id" extra, which is 0
 * when absent. The two start helpers set that extra and launch for a result: from an activity with
 * request code 10000, or from a fragment with the caller's request code.
 */
package com.ralnenix.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class SelectCoverActivity extends BaseFragmentActivity {
	@Override
	protected final Fragment createFragment() {
		UserAlbumPicActivity albumPage = new UserAlbumPicActivity();
		albumPage.userId = getIntent().getIntExtra("other_user_id", 0);
		return albumPage;
	}

	public static void start(Activity activity, int userId) {
		Intent intent = new Intent(activity, SelectCoverActivity.class);
		intent.putExtra("other_user_id", userId);
		ActivityTransition.startForResultWithAnimation(activity, intent, 10000);
	}

	public static void start(Fragment fragment, int userId, int requestCode) {
		Intent intent = new Intent(fragment.getActivity(), SelectCoverActivity.class);
		intent.putExtra("other_user_id", userId);
		ActivityTransition.startFragmentForResult(fragment, intent, requestCode);
	}
}
