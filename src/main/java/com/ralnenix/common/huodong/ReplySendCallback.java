/*
 * Sends one reply and handles the outcome. The parameters carry the target's id, the content and
 * contentType. On success it shows a toast, reloads the list and resets the target to the host
 * comment, whose nick name goes into the hint. An error closes the dialog and shows the server
 * message.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class ReplySendCallback implements ActionListener {

	private final String content;
	private final int contentType;

	private final ActivityReplyActivity activity;

	ReplySendCallback(final ActivityReplyActivity activityVar, String content, int contentType) {
		this.activity = activityVar;
		this.content = content;
		this.contentType = contentType;
	}

	@Override
	public final void onResponse(Object obj, String errMsg) {
		AppUtils.showToast(activity, AppUtils.getString2(activity.getApplicationContext(), R.string.micleavelword_send_suc));
		activity.loadingDialog.dismiss();
		activity.replyList.refresh();
		// Reset after every send, so the next reply goes to the host unless another row is tapped.
		activity.replyTarget = activity.hostComment;
		activity.replyList.setHintName(activity.replyTarget.getString("nick_name"));
	}

	@Override
	public final void onError2(String errMsg) {
		activity.loadingDialog.dismiss();
		AppUtils.showToast(activity, errMsg);
	}

	@Override
	public final void onFinish() {
		activity.loadingDialog.show(AppUtils.getString2(activity.getApplicationContext(), R.string.sx_zzfs));
	}

	@Override
	public final JsonWrapper createParams() {
		JsonWrapper params = new JsonWrapper();
		params.putInt("id", activity.replyTarget.getInt("id"));
		// Identity check: type 2 when replying to the host comment, type 3 for another reply. The
		// host object itself is assigned to replyTarget, so == holds for it.
		if (activity.hostComment == activity.replyTarget) {
			params.putInt("type", 2);
		} else {
			params.putInt("type", 3);
		}
		params.putObject("content", this.content);
		params.putInt("contentType", this.contentType);
		return params;
	}

	@Override
	public final JsonWrapper createEmptyParams() {
		return null;
	}
}
