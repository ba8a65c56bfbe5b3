package com.ralnenix.common.play.ugc;

import com.ralnenix.common.ui.list.AdapterDataListener;

/**
 * Told by the paged list when the first page of the comment list comes back empty.
 */
final class EmptyCommentsListener implements AdapterDataListener {
	final CommentListView page;

	EmptyCommentsListener(CommentListView page) {
		this.page = page;
	}

	@Override
	public final void refresh() {
		page.onEmpty();
	}
}
