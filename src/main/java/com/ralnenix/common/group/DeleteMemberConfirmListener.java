/*
 * Positive-button handler for the delete-member confirmation built in
 * GroupMemberListFragment.confirmDeleteMember; it closes the dialog and then starts the delete
 * request.
 */
package com.ralnenix.common.group;

import com.ralnenix.common.widget.ConfirmDialog;
import com.ralnenix.common.widget.ConfirmDialogListener;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class DeleteMemberConfirmListener implements ConfirmDialogListener {
	final GroupMemberListFragment fragment;
	final ConfirmDialog dialog;
	final JsonWrapper member;
	final int position;
	
	DeleteMemberConfirmListener(GroupMemberListFragment fragment, ConfirmDialog dialog, JsonWrapper member, int position) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.member = member;
		this.position = position;
	}
	
	@Override
	public void onAction() {
		dialog.dismiss();
		// Action code 1 selects the deleteGroupMember endpoint in performMemberAction.
		fragment.performMemberAction(1, member, position);
	}
}
