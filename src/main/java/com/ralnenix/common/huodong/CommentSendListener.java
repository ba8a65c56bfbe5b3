package com.ralnenix.common.huodong;

import com.ralnenix.common.comment.SendListener;

final class CommentSendListener implements SendListener {

	private final ReplyListFragment fragment;

	CommentSendListener(ReplyListFragment replyListFragment) {
		this.fragment = replyListFragment;
	}

	@Override
	public final void onSend(String content) {
		fragment.activity.sendReply(content, 0);
	}

}
