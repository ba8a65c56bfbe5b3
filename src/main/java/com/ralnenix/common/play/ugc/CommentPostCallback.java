/*
 * Handles the add-comment request for both text and emoji comments. It builds the request fields
 * from the given content and content type, and shows a loading message. On success it inserts the
 * returned items at the top of the list and raises the count by one.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

final class CommentPostCallback implements ActionListener {
	/**
	 * Callers pass 0 for typed text and 5 for an emoji, whose content is a JSON string.
	 */
	final int contentType;
	final String content;
	final com.ralnenix.common.play.ugc.CommentListView page;

	CommentPostCallback(com.ralnenix.common.play.ugc.CommentListView page, String content, int contentType) {
		this.page = page;
		this.content = content;
		this.contentType = contentType;
	}

	public final void onFinish() {
		this.page.parent.host.showLoading(AppUtils.getString2(this.page.parent.host
				.getActivity(), R.string.ugc_zzgsplz));
	}

	public final void onError2(String msg) {
		page.parent.host.hideLoading();
		AppUtils.showToast(page.parent.host.getActivity(), msg);
	}

	public final JsonWrapper createParams() {
		JsonWrapper info = new JsonWrapper();
		info.put("content", this.content);
		info.put("contentType", this.contentType);
		info.put("type", 1);
		info.put("commentType", 1);
		// sourceId is the comment list's id, set by UgcDetailView.bindData.
		info.put("sourceId", page.getId());
		return info;
	}

	public final JsonWrapper createEmptyParams() {
		return null;
	}

	public final void onResponse(Object object, String source) {
		page.parent.host.hideLoading();
		AppUtils.showToast(page.parent.host.getActivity(),
				AppUtils.getString2(page.parent.host.getActivity(), R.string.ugc_dpcg));
		// The reply items are prepended instead of reloading the list, so the new comment shows
		// first. The count then goes up, e.g. from 5 to 6.
		page.listView.prependItems((ArrayList) object);
		CommentListView uh = page;
		uh.commentCount = uh.commentCount + 1;
		page.model.put("comment_num", page.commentCount);
		page.contentView.setData(page.model);
	}
}
