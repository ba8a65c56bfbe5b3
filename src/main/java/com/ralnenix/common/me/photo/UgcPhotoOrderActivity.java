/*
 * Reuses MyPhotoActivity with a MvPicPickerFragment, reads the user and mv ids from their own
 * extra keys, and starts without asking for a result.
 */
package com.ralnenix.common.me.photo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Ugc照片列表界面。
 */
public class UgcPhotoOrderActivity extends MyPhotoActivity {

	public static void startUgcOrder(Activity parent, int userId, int mvId) {
		Intent i = new Intent(parent, UgcPhotoOrderActivity.class);
		i.putExtra("userid", userId);
		i.putExtra("mvid", mvId);
		ActivityTransition.startWithAnimation(parent, i);
	}

	@Override
	protected final Fragment createFragment() {
		// Stored in the inherited field so the inherited onActivityResult still sends picked
		// images here; the cast is needed because that field is typed AlbumPhotoFragment.
		photoFragment = new MvPicPickerFragment();
		photoFragment.userId = getIntent().getIntExtra("userid", 0);
		((MvPicPickerFragment)photoFragment).mvId = getIntent().getIntExtra("mvid", 0);
		return photoFragment;
	}
}
