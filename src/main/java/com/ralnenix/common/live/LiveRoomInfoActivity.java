package com.ralnenix.common.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Host of the room settings screen (RoomInfoFragment2) when a user sets up his room before it is
 * opened.
 */
public class LiveRoomInfoActivity extends BaseFragmentActivity {

	public static void start(Activity activity, String roomId) {
		Intent intent = new Intent(activity, LiveRoomInfoActivity.class);
		intent.putExtra("roomId", roomId);
		ActivityTransition.startWithAnimation(activity, intent);
	}

	@Override
	protected final Fragment createFragment() {
		String roomId = getIntent().getStringExtra("roomId");
		return RoomInfoFragment2.newInstance(roomId == null || roomId.length() == 0 ? 0 : Integer.parseInt(roomId));
	}
}
