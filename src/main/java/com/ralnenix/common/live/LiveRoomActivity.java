package com.ralnenix.common.live;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.ralnenix.common.activity.base.BaseActivity;
import com.ralnenix.common.liveroom.LiveRoomFragment;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * Host of the karaoke room screen (LiveRoomFragment), which reads the extras roomId, roomName,
 * roomPerson and from. The screen stays on; back and menu go to the room screen.
 */
public class LiveRoomActivity extends BaseActivity {

	LiveRoomFragment roomFragment;

	public static void start(Activity activity, String roomName, int roomId, int roomPerson) {
		Intent intent = new Intent(activity, LiveRoomActivity.class);
		intent.putExtra("roomName", roomName);
		intent.putExtra("roomId", roomId);
		intent.putExtra("roomPerson", roomPerson);
		ActivityTransition.startWithAnimation(activity, intent);
	}

	@Override
	protected final void initContent() {
		AppUtils.keepScreenOn(this);
		roomFragment = new LiveRoomFragment();
		AppUtils.addFragmentWithAnim(this, false, roomFragment);
	}

	@Override
	protected final void handleBackKey() {
		roomFragment.onMenuClicked();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			roomFragment.showSeatMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
