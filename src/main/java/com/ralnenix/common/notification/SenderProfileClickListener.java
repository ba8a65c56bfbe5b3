package com.ralnenix.common.notification;

import android.view.View;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 发送者头像点击监听器
 * 用于对方消息（avatarImage）中头像的点击事件。
 * 从 avatarImage 的 tag 中读取消息中的 sender（昵称）和 senderId，
 * 打开对应发送者的个人主页。
 */
final class SenderProfileClickListener implements View.OnClickListener {

    /** 所属的消息列表项视图，包含 activity 上下文 */
    final MsgDetailItemView detailView;

    /**
     * 构造器
     * @param detailView 所属的消息列表项视图
     */
    SenderProfileClickListener(MsgDetailItemView detailView) {
        this.detailView = detailView;
    }

    /**
     * 点击发送者头像时打开个人主页
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 从 avatarImage 的 tag（存储的完整消息 JSON）中读取 sender 昵称
        String senderName = ((JsonWrapper) v.getTag()).getString("sender");
        // 从 avatarImage 的 tag 中读取 senderId（发送者用户 ID）
        int senderId = ((JsonWrapper) v.getTag()).getInt("senderId");
        // The casts above need v's tag to be the payload that setData stored on the avatar; any
        // other tag makes them throw.
        ChatOpener.openHomePage(detailView.activity, senderId, senderName);
    }
}
