package com.ralnenix.common.notification;

import android.view.View;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.karaoke.utils.AppSettings;

/**
 * 用户头像点击监听器
 * 用于自己发的消息（groupAvatar）中头像的点击事件。
 * 点击后打开个人主页（ChatOpener.openHomePage），传入当前登录用户的 ID 和昵称。
 */
final class UserProfileClickListener implements View.OnClickListener {

    /** 所属的消息列表项视图，包含 activity 上下文 */
    final MsgDetailItemView detailView;

    /**
     * 构造器
     * @param detailView 所属的消息列表项视图
     */
    UserProfileClickListener(MsgDetailItemView detailView) {
        // Attached only to the right-side avatar, so a click always opens the logged-in user's own
        // page, never one read from the message.
        this.detailView = detailView;
    }

    /**
     * 点击头像时打开个人主页
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 打开个人主页：使用当前登录用户的 ID 和昵称
        ChatOpener.openHomePage(detailView.activity, AppSettings.settingsModel.getUserId(), AppSettings.settingsModel.getNickname());
    }
}
