/*
 * Opens a user's album as a plain UserAlbumFragment, the base class of AlbumPhotoFragment, and
 * returns no result to the caller.
 */
package com.ralnenix.common.me.photo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * 相册列表界面。
 */
public class PhotoActivity extends BaseFragmentActivity {

	public static void start(Activity parent, int userId) {
		Intent i = new Intent(parent, PhotoActivity.class);
		i.putExtra("other_user_id", userId);
		ActivityTransition.startWithAnimation(parent, i);
	}

	@Override
	protected final Fragment createFragment() {
		UserAlbumFragment fragment = new UserAlbumFragment();
		// Same extra key as MyPhotoActivity; 0 when it is missing.
		fragment.userId = getIntent().getIntExtra("other_user_id", 0);
		return fragment;
	}
}
