package com.ralnenix.common.profile;

import com.ralnenix.common.widget.RefreshListener;

final class PullRefreshListener implements RefreshListener {

	PullRefreshListener(UserSettings owner) {
		this.owner = owner;
	}

	final UserSettings owner;

	@Override
	public final void onPrepare() {

	}

	@Override
	public final void onRefresh() {
		owner.reloadWorks();
	}

}
