/*
 * Confirm handler for the join dialog: confirming makes the fragment send request type 3, the join
 * application.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ConfirmAction;

/**
 * 【确认申请】
 *
 */
final class ApplyGroupListener implements ConfirmAction {

	final GroupInfoFragment fragment;

    ApplyGroupListener(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        fragment.sendRequest(3); // 发送请求：申请加入群
    }
}
