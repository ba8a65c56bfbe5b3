/*
 * Cancel handler for the leave or disband dialog; its empty onAction means cancelling sends
 * nothing and changes nothing.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ConfirmAction;

/**
 * 【退出群】取消
 *
 */
final class DismissListener implements ConfirmAction {

	final GroupInfoFragment fragment;

    DismissListener(GroupInfoFragment groupinfofragment) {
        fragment = groupinfofragment;
    }

    @Override
    public final void onAction() {}
}
