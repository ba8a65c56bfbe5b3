package com.ralnenix.common.notification;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * Sends a private message from MsgDetailActivity. It targets the group when activity.groupId is
 * non-zero, otherwise the user.
 */
final class LeaveWordCallback implements ActionListener {
	final MsgDetailActivity activity;
	final String content;
	final int type;

	LeaveWordCallback(MsgDetailActivity activity, String content, int type) {
		this.activity = activity;
		this.content = content;
		this.type = type;
	}

	@Override
	public final void onResponse(Object result, String sender) {
		activity.loading.dismiss();
		// A group response is stored as-is. A direct response is unwrapped from "leaveword" and
		// tagged type 6 before it is added to the conversation and the panel.
		if (activity.groupId != 0) {
			JsonWrapper msg = (JsonWrapper) result;
			JsonWrapper obj = msg;
			NotificationManager.getInstance(activity).addNotification(
					activity.groupId, obj);
			activity.messagePanel.addMessage(msg);
		} else {
			JsonWrapper msg = (JsonWrapper) result;
			msg = msg.getObject("leaveword");
			msg.putInt("type", 6);
			 NotificationManager.getInstance(activity).addNotification(
					activity.userId, msg);
			activity.messagePanel.addMessage(msg);
		}
	}

	@Override
	public final void onError2(String code) {
		activity.loading.dismiss();
		AppUtils.showToast(activity, code);
	}

	@Override
	public final void onFinish() {
		activity.loading
				.show(AppUtils.getString2(activity, R.string.micleavelword_sending));
	}

	@Override
	public final JsonWrapper createParams() {
		JsonWrapper param = new JsonWrapper();
		param.putInt("isPrivate", 1);
		if (activity.groupId != 0) {
			param.putInt("receiverId", activity.groupId);
		} else {
			param.putInt("receiverId", activity.userId);
		}
		param.putObject("content", content);
		param.putInt("type", type);
		return param;
	}

	@Override
	public final JsonWrapper createEmptyParams() {
		return null;
	}
}
