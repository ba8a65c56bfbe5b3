package com.ralnenix.common.huodong;

import com.ralnenix.common.comment.InputListener;
import com.ralnenix.common.comment.InputPanelState;

final class CommentInputListener implements InputListener {

	private final ReplyListFragment fragment;

	CommentInputListener(ReplyListFragment replyListFragment) {
		this.fragment = replyListFragment;
	}

	@Override
	public final void onInputReady() {
		if (InputPanelState.isShowing) {
			fragment.activity.keyboardHelper.hide();
		}
	}

	@Override
	public final void onInputSent(int contentType, String content) {
		fragment.activity.sendReply(content, contentType);
	}

}
