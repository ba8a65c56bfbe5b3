/*
 * Callbacks for the delete-comment request: sends the comment's id, shows a progress dialog in
 * onFinish and closes it on either outcome. After a success the reply target returns to the host
 * comment, the list reloads and the hint shows the host's nick name.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class DeleteCommentCallback implements ActionListener {
	private final ReplyListFragment owner;
	private final JsonWrapper comment;

	DeleteCommentCallback(ReplyListFragment ownerVar, JsonWrapper comment) {
		this.owner = ownerVar;
		this.comment = comment;
	}

	@Override
	public final void onResponse(Object obj, String errMsg) {
		this.owner.progressDialog.dismiss();
		AppUtils.showToast(owner.getContext(), AppUtils.getString2(owner.getContext(), R.string.wo_sccg));
		// The deleted comment may have been the reply target, so the target is reset before the
		// hint is rebuilt from it.
		owner.activity.replyTarget = owner.activity.hostComment;
		owner.activity.replyList.refresh();
		this.owner.setHintName(owner.activity.replyTarget.getString("nick_name"));
	}

	@Override
	public final void onError2(String errMsg) {
		this.owner.progressDialog.dismiss();
	}

	@Override
	public final void onFinish() {
		this.owner.progressDialog.show(AppUtils.getString2(owner.getContext(), R.string.zzschf));
	}

	@Override
	public final JsonWrapper createParams() {
		JsonWrapper params = new JsonWrapper();
		params.putInt("id", this.comment.getInt("id"));
		return params;
	}

	@Override
	public final JsonWrapper createEmptyParams() {
		// Nothing is sent for the empty-parameter case.
		return null;
	}
}
