/*
 * Sends typed text from the comment input bar as a new comment with content type 0, or shows a
 * hint toast when the text is empty.
 */
package com.ralnenix.common.play.ugc;

import android.text.TextUtils;

import com.ralnenix.common.dialog.CommentSender;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;

final class CommentSubmitListener implements CommentSender {
	final CommentListView page;

	CommentSubmitListener(CommentListView page) {
		this.page = page;
	}

	@Override
	public final void onSend(String comment) {
		if (!TextUtils.isEmpty(comment)) {
			NetworkListLoader network = new NetworkListLoader(page.getContext());
			// The reply list is read under the key comment and handled by CommentPostCallback.
			network.setUrlAndKey("/tlcysns/comment/addComment.action", "comment");
			network.setListener(new CommentPostCallback(page, comment, 0));
			network.onOpen();
		} else {
			AppUtils.showToast(page.parent.host.getActivity(), AppUtils.getString2(page.parent.host.getActivity(), R.string.comment_input_hint));
		}
	}
}
