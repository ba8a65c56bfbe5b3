/*
 * Extends the profile stats panel with a group count and two tap targets. A tapped view's Integer
 * tag 7 opens the user's groups, tag 2 opens the user's photos, and every other tag goes to the
 * base panel's handler.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.group.MyGroupsActivity;
import com.ralnenix.common.me.photo.PhotoActivity;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class ContentPanel extends ProfileStatsPanel {

	public ContentPanel(Context activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		// Every clicked view must carry an Integer tag, because a missing tag throws while
		// unboxing.
		int tag = (Integer) v.getTag();
		switch (tag) {
		case 7:
			MyGroupsActivity.start(activity, userId);
			break;
		case 2:
			PhotoActivity.start(activity, userId);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void bindInfo(JsonWrapper userInfo) {
		super.bindInfo(userInfo);
		int group = userInfo.getInt("groupnum");
		try {
			// A negative groupnum is shown as 0. An exception from the value view is only printed.
			if (group < 0) {
				valueViews[7].setText("0");
			} else {
				valueViews[7].setText(String.valueOf(group));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
