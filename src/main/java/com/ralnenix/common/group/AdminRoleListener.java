/*
 * Handles a tap in the menu GroupMemberView opens on a role-2 row: item 0 asks the parent to
 * confirm removal, and any other item sends action code 3.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ItemClickListener;

final class AdminRoleListener implements ItemClickListener {
	final GroupMemberView memberView;

	AdminRoleListener(final GroupMemberView memberView) {
		super();
		this.memberView = memberView;
	}

	@Override
	public final void onItemClick(int position) {
		if (position == 0) {
			memberView.parent.confirmDeleteMember(this.memberView.memberData, this.memberView.userId);
		} else {
			memberView.parent.performMemberAction(2, this.memberView.memberData, this.memberView.userId);
		}

	}
}
