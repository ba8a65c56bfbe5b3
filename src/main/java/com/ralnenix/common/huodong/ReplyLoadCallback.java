/*
 * Loads the host comment by commentId and starts the reply screen from it. On success that comment
 * becomes both host and reply target, the list goes to state 1, the header and hint are filled,
 * and the replies load. On an error, loaded is cleared, the dialog closes, a toast shows the
 * server message or a default text, and the list goes to state 0.
 */
package com.ralnenix.common.huodong;

import android.text.TextUtils;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class ReplyLoadCallback implements ActionListener {

	private final ActivityReplyActivity activity;

	ReplyLoadCallback(final ActivityReplyActivity activityVar) {
		this.activity = activityVar;
	}

	@Override
	public final void onResponse(Object obj, String errMsg) {
		JsonWrapper jsonObject = (JsonWrapper) obj;
		activity.hostComment = jsonObject.getObject("commentInfo");
		// The same object as hostComment; ReplySendCallback compares by identity to choose type 2.
		activity.replyTarget = activity.hostComment;
		activity.replyList.setListState(1);
		activity.replyList.onCommentAdded(activity.hostComment);
		activity.replyList.refresh();
	}

	@Override
	public final void onError2(String errMsg) {
		activity.loaded = false;
		activity.loadingDialog.dismiss();
		// An empty server message is replaced with a localized default.
		if (TextUtils.isEmpty(errMsg)) {
			errMsg = AppUtils.getString2(activity.getApplicationContext(), R.string.nfwdxxbcz);
		}
		AppUtils.showToast(activity, errMsg);
		activity.replyList.setListState(0);
	}

	@Override
	public final void onFinish() {
		activity.loadingDialog.show(AppUtils.getString2(activity.getApplicationContext(), R.string.loading));
	}

	@Override
	public final JsonWrapper createParams() {
		JsonWrapper params = new JsonWrapper();

		params.putObject("id", this.activity.commentId);
		return params;
	}

	@Override
	public final JsonWrapper createEmptyParams() {
		return null;
	}

}
