/*
 * Runs GroupEditFragment.clearLabelsAndBack when the prompt shown by goBack is confirmed.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class GroupSaveConfirmListener implements ConfirmAction {
	final GroupEditFragment fragment;
	
	GroupSaveConfirmListener(GroupEditFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAction() {
		fragment.clearLabelsAndBack();
	}
}
