/*
 * Cancel handler for the join dialog; its empty onAction means dismissing sends no request and
 * changes nothing.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ConfirmAction;

/**
 * 【申请 加入群 取消选项】
 *
 */
final class CancelListener2 implements ConfirmAction {

	final GroupInfoFragment fragment;

    CancelListener2(GroupInfoFragment groupinfofragment) {
        fragment = groupinfofragment;
    }

    @Override
    public final void onAction() {}
}
