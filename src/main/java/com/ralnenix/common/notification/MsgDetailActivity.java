package com.ralnenix.common.notification;

import android.app.Activity;
import android.content.Intent;

import com.ralnenix.common.activity.base.BaseActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Chat detail with one user or one group. Only the entry points that the community, group and
 * activity screens call are here; the message panel is joined in by the notification part.
 */
public class MsgDetailActivity extends BaseActivity {

	public static String currentPlayingPath;
	public int userId;
	public int groupId;

	public static void start(Activity activity, int userId, String name) {
		start(activity, userId, 0, name);
	}

	public static void start(Activity activity, int userId, int groupId, String name) {
		Intent intent = new Intent(activity, MsgDetailActivity.class);
		intent.putExtra("userid", userId);
		intent.putExtra("groupId", groupId);
		intent.putExtra("name", name);
		ActivityTransition.startWithAnimation(activity, intent);
	}

	@Override
	protected void initContent() {
		userId = getIntent().getIntExtra("userid", 0);
		groupId = getIntent().getIntExtra("groupId", 0);
	}
}
