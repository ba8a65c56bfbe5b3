/*
 * Tapping the header makes the host comment the reply target again and shows its nick name in the
 * input hint.
 */
package com.ralnenix.common.huodong;

import android.view.View;

final class ReplyToHostClickListener implements View.OnClickListener {

	private final ReplyListFragment fragment;

	ReplyToHostClickListener(ReplyListFragment replyListFragment) {
		this.fragment = replyListFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.activity.replyTarget = fragment.activity.hostComment;
		this.fragment.setHintName(fragment.activity.replyTarget.getString("nick_name"));
	}
}
