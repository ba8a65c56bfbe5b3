/*
 * On a long press of a reply, offers to delete it when the current user wrote the reply or owns
 * the activity of the host comment; confirming runs DeleteCommentConfirmListener.
 */
package com.ralnenix.common.huodong;

import android.view.View;

import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class CommentLongClickListener implements View.OnLongClickListener {

	final ReplyListFragment fragment;

	CommentLongClickListener(ReplyListFragment replyListFragment) {
		this.fragment = replyListFragment;
	}

	@Override
	public final boolean onLongClick(View itemView) {
		boolean consumed = false;
		// Each row view carries its comment JSON as its tag.
		JsonWrapper currentComment = (JsonWrapper) itemView.getTag();

		if (currentComment.getInt("userid") == AppSettings.settingsModel.getUserId() || fragment.activity.hostComment.getInt("activity_user") == AppSettings.settingsModel.getUserId()) {
			consumed = true;
			// The press is consumed only when the dialog is shown; otherwise it falls through to
			// default long-click handling.
			this.fragment.confirmDialog.showConfirmDialog(AppUtils.getString2(this.fragment.getContext(), R.string.nqdyscgthfm), new DeleteCommentConfirmListener(this, currentComment), null);
		}
		return consumed;
	}

}
