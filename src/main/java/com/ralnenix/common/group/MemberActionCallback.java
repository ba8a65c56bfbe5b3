/*
 * Applies the result of a member action from GroupMemberListFragment.performMemberAction to the
 * loaded list. Action 1 removes the member and plays the success popup, while actions 2 and 3 set
 * the member's isManager to 2 or 3. The list is then redrawn. Errors only show a toast.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class MemberActionCallback implements ActionListener {
	final GroupMemberListFragment fragment;
	final int action;
	final JsonWrapper member;
	final int userId;
	
	MemberActionCallback(GroupMemberListFragment fragment, int action, JsonWrapper member, int userId) {
		this.fragment = fragment;
		this.action = action;
		this.member = member;
		this.userId = userId;
	}
	
	@Override
	public void onResponse(Object result, String info) {
		fragment.dismissLoading();
		// Any reply that reaches onResponse is applied; its content is not read.
		switch (action) {
			case 1:
				fragment.tipView.startAnimation(fragment.fadeAnimation);
				fragment.memberListView.getItems().remove(member);
				break;
			case 2:
				member.putInt("isManager", 2);
				break;
			case 3:
				member.putInt("isManager", 3);
				break;
		}
		fragment.memberListView.notifyDataChanged();
	}
	
	@Override
	public void onError2(String errorInfo) {
		fragment.dismissLoading();
		AppUtils.showToast(fragment.getActivity(), errorInfo);
	}
	
	@Override
	public void onFinish() {
	}
	
	@Override
	public JsonWrapper createParams() {
		JsonWrapper wrapper = new JsonWrapper();
		wrapper.putInt("userid", userId);
		wrapper.putInt("groupid", fragment.groupId);
		return wrapper;
	}
	
	@Override
	public JsonWrapper createEmptyParams() {
		return null;
	}
}
