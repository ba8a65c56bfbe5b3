/*
 * Tapping a reply makes it the reply target and shows its nick name in the input hint, so the next
 * send goes out as type 3 to that comment.
 */
package com.ralnenix.common.huodong;

import android.view.View;

import com.ralnenix.karaoke.utils.JsonWrapper;

final class CommentNickClickListener implements View.OnClickListener {

	private final ReplyListFragment fragment;

	CommentNickClickListener(ReplyListFragment replyListFragment) {
		this.fragment = replyListFragment;
	}

	@Override
	public final void onClick(View view) {
		JsonWrapper currentSelectedComment = (JsonWrapper) view.getTag();
		fragment.activity.replyTarget = currentSelectedComment;
		this.fragment.setHintName(currentSelectedComment.getString("nick_name"));
	}
}
