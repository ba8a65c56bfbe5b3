/*
 * Opens the photo pager for a user's album. start puts the user id and the photo position into the
 * intent, and createFragment hosts a new PhotoPagerActivity.
 */
package com.ralnenix.common.me.photo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * 照片浏览界面。
 */
public class PhotoDetailsActivity extends BaseFragmentActivity {

	public static void start(Activity parent, int userId, int index) {
		Intent i = new Intent(parent, PhotoDetailsActivity.class);
		i.putExtra("other_user_id", userId);
		// AlbumPhotoFragment passes this index already shifted past the add tile.
		i.putExtra("position", index);
		ActivityTransition.startWithAnimation(parent, i);
	}

	@Override
	protected final Fragment createFragment() {
		return new PhotoPagerActivity();
	}
}
