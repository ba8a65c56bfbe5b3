/*
 * Reacts to the comment-delete request sent after a confirmed long press. It supplies the request
 * fields and shows a loading message. On success it reloads the list and lowers the shown comment
 * count by one.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class CommentDeleteCallback implements ActionListener {
	final CommentListView page;
	final JsonWrapper comment;

	CommentDeleteCallback(CommentListView page, JsonWrapper comment) {
		this.page = page;
		this.comment = comment;
	}

	/**
	 * Shows the loading message; onError2 and onResponse hide it again.
	 */
	public final void onFinish() {
		page.parent.host.showLoading(AppUtils.getString2(page.parent.host.getActivity(), R.string.ugc_zzscpl));
	}

	public final void onError2(String msg) {
		page.parent.host.hideLoading();
		AppUtils.showToast(page.parent.host.getActivity(), msg);
	}

	/**
	 * userId is the author of the comment being deleted, while sourceId comes from the id of the
	 * bound content.
	 */
	public final JsonWrapper createParams() {
		JsonWrapper info = new JsonWrapper();
		info.put("userId", comment.getInt("userid"));
		info.put("type", 1);
		info.put("Id", comment.getInt("id"));
		info.put("sourceId", page.model.getString("id"));
		return info;
	}

	public final JsonWrapper createEmptyParams() {
		return null;
	}

	public final void onResponse(Object object, String source) {
		page.parent.host.hideLoading();
		AppUtils.showToast(page.parent.host.getActivity(),
				AppUtils.getString2(page.parent.host.getActivity(), R.string.wo_sccg));
		((PagedListView) page.listView).reload();
		// The count is kept in step with the model and the header card, e.g. comment_num 5 becomes
		// 4.
		CommentListView uh = page;
		uh.commentCount = uh.commentCount - 1;
		page.model.put("comment_num", page.commentCount);
		page.contentView.setData(page.model);
	}
}
