/*
 * Bridges the pull-to-refresh widget to the fragment: when the refresh image is cleared, the works
 * list is fetched again from the server.
 */
package com.ralnenix.common.profile;

import com.ralnenix.common.widget.ImageSwitcherListener;

final class PullRefreshListener implements ImageSwitcherListener {

	PullRefreshListener(UserSettings owner) {
		this.owner = owner;
	}

	final UserSettings owner;

	@Override
	public final void onImageShown() {

	}

	@Override
	public final void onImageCleared() {
		owner.reloadWorks();
	}

}
