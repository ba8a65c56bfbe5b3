/*
 * Opens the member's home page through openChat for any item of the fallback menu, ignoring the
 * position.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ItemClickListener;

final class ProfileMenuListener implements ItemClickListener {
	final GroupMemberView memberView;

	ProfileMenuListener(GroupMemberView memberView) {
		this.memberView = memberView;
	}

	@Override
	public final void onItemClick(int position) {
		memberView.openChat();
	}
}
