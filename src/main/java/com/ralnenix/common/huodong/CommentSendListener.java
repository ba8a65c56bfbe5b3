/*
 * Sends text typed in the comment panel as a reply with content type 0.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.common.dialog.CommentSender;

final class CommentSendListener implements CommentSender {

	private final ReplyListFragment fragment;

	CommentSendListener(ReplyListFragment replyListFragment) {
		this.fragment = replyListFragment;
	}

	@Override
	public final void onSend(String content) {
		fragment.activity.sendReply(content, 0);
	}

}
