/*
 * Opens the UGC player screen: start packs the playlist, start index and a room flag into the
 * intent, and createFragment reads them back into a new UgcPlayFragment.
 */
package com.ralnenix.common.play.ugc;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

import java.util.ArrayList;

public class UgcPlayActivity extends BaseFragmentActivity {

	public static void start(Activity activity, ArrayList ugcPlayList,
			int playIndex) {
		// Defaults isRoom to false.
		start(activity, ugcPlayList, playIndex, false);
	}

	public static void start(Activity activity, ArrayList ugcPlayList,
			int playIndex, boolean isRoom) {
		Intent intent = new Intent(activity, UgcPlayActivity.class);
		intent.putExtra("index", playIndex);
		// The list travels as a Serializable extra, so its elements must be serializable too.
		intent.putExtra("list", ugcPlayList);
		intent.putExtra("isMyActivity", isRoom);
		ActivityTransition.startWithAnimation(activity, intent);
	}

	@Override
	protected final Fragment createFragment() {
		UgcPlayFragment mainFragment = new UgcPlayFragment();
		mainFragment.isMine = getIntent().getBooleanExtra("isMyActivity", false);
		mainFragment.setPlaylist((ArrayList) getIntent().getSerializableExtra(
				"list"), getIntent().getIntExtra("index", 0));
		return mainFragment;
	}

}
