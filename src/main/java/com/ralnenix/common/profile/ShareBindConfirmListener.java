/*
 * Runs when the user confirms unbinding one platform. It removes the account through ShareHelper
 * and from AppSettings, then asks the fragment's shareView to refresh its bind state.
 */
package com.ralnenix.common.profile;

import com.ralnenix.common.share.ShareHelper;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppSettings;

final class ShareBindConfirmListener implements ConfirmAction {
	final ShareBindFragment owner;
	final String platformName;

	ShareBindConfirmListener(ShareBindFragment fragment, String name) {
		super();
		this.owner = fragment;
		this.platformName = name;
	}

	@Override
	public final void onAction() {
		ShareHelper.removeAccount2(owner.getActivity(),
				platformName);
		AppSettings.removeSns(
				owner.getActivity(), platformName);
		owner.shareView.refreshBindState();
	}
}
