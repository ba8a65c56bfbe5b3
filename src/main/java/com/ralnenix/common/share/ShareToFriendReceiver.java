/*
 * Shows the "req" string extra of any broadcast it receives as a toast in ShareToFriendActivity,
 * without checking the action.
 */
package com.ralnenix.common.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnenix.karaoke.utils.AppUtils;

final class ShareToFriendReceiver extends BroadcastReceiver  {

	final ShareToFriendActivity activity;

	ShareToFriendReceiver(ShareToFriendActivity activity) {
		this.activity = activity;
	}

	/*
	 * @see
	 * android.content.BroadcastReceiver#onReceive(android.content.Context,
	 * android.content.Intent)
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// A missing extra yields null here, which is passed straight to showToast.
		String req = intent.getStringExtra("req");
		AppUtils.showToast(activity, req);
	}
}
