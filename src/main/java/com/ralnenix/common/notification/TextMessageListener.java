package com.ralnenix.common.notification;

import com.ralnenix.common.dialog.CommentSender;

/**
 * 文字消息发送监听器
 * 用户输入文字后点击发送按钮时触发，将文字发送出去（type=0）。
 */
final class TextMessageListener implements CommentSender {

    /** 所属的消息详情面板，包含 activity 和 sendMessage 能力 */
    final MsgDetailPanel owner;

    /**
     * 构造器
     * @param panel 所属消息详情面板
     */
    TextMessageListener(MsgDetailPanel panel) {
        owner = panel;
    }

    /**
     * 文字发送回调
     * @param text 用户输入的文字内容
     */
    @Override
    public final void onSend(String text) {
        // The text is forwarded as given; this listener does no trimming or empty check.
        owner.activity.sendMessage(text, 0); // type 0 = 文字
    }
}
