package com.ralnenix.common.profile;

import com.ralnenix.common.widget.ImageSwitcherListener;

final class PullRefreshListener implements ImageSwitcherListener {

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
