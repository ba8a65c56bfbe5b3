/*
 * Runs when deletion is confirmed: builds a fresh loader for the delete action, attaches a
 * DeleteCommentCallback for the chosen comment and runs it at once. The fragment is reached
 * through the long-click listener that created this object.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class DeleteCommentConfirmListener implements ConfirmAction {

	private final CommentLongClickListener longClickListener;
	private final JsonWrapper comment;

	DeleteCommentConfirmListener(CommentLongClickListener longClickListener, JsonWrapper currentComment) {
		this.longClickListener = longClickListener;
		this.comment = currentComment;
	}

	@Override
	public final void onAction() {
		ReplyListFragment replyListFragment2 = this.longClickListener.fragment;
		NetworkListLoader networkLoader = new NetworkListLoader(replyListFragment2
				.getContext());
		networkLoader.setUrlAndKey("/tlcysns/activity/deletecomment.action", "");
		networkLoader.setActionListener(new DeleteCommentCallback(replyListFragment2, this.comment));
		networkLoader.execute();
	}
}
