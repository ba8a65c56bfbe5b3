package com.ralnenix.common.live;

import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;

/**
 * Host of the room announcement editor (RoomReportFragment); started for a result by
 * RoomInfoFragment2, with the extra "content".
 */
public class LiveRoomReportActivity extends BaseFragmentActivity {

	@Override
	protected final Fragment createFragment() {
		return new RoomReportFragment();
	}
}
