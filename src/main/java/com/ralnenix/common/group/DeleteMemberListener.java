/*
 * Confirm handler for the leave or disband dialog: confirming makes the fragment send request type
 * 2, removing the current user.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ConfirmAction;

/**
 * 【删除/退出群组】
 *
 */
final class DeleteMemberListener implements ConfirmAction {

	final GroupInfoFragment fragment;

    DeleteMemberListener(GroupInfoFragment groupinfofragment) {
        fragment = groupinfofragment;
    }

    @Override
    public final void onAction() {
        fragment.sendRequest(2); // 退出 当前群
    }
}
