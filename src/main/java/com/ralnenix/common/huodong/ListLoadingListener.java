/*
 * Ties the reply list's loading state to the screen: while loading, it shows the loading dialog;
 * when loading ends, it reveals the input bar and the header panel, which both start hidden, and
 * dismisses the dialog.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.common.ui.list.VisibilityListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class ListLoadingListener implements VisibilityListener {

	private final ReplyListFragment fragment;

	ListLoadingListener(ReplyListFragment replyListFragment) {
		this.fragment = replyListFragment;
	}

	@Override
	public final void onShow() {
		fragment.activity.loadingDialog.show(AppUtils.getString2(fragment.getContext(), R.string.loading));
	}

	@Override
	public final void onHide() {
		this.fragment.topBar.setVisible(true);
		this.fragment.headerPanel.setVisible(true);
		fragment.activity.loadingDialog.dismiss();
	}

}
