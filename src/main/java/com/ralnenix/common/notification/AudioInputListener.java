package com.ralnenix.common.notification;

import com.ralnenix.common.dialog.AudioPlayerManager;
import com.ralnenix.common.dialog.MessageSendListener;

/**
 * 音频输入监听器
 * 实现 MessageSendListener 接口，用于响应语音输入栏的录音事件。
 * <ul>
 *   <li>开始录音时停止播放当前音频</li>
 *   <li>录音完成后将音频文件路径和时长发送出去</li>
 * </ul>
 */
final class AudioInputListener implements MessageSendListener {

    /** 所属的消息详情面板，包含 audioPlayer 和 sendMessage 能力 */
    final MsgDetailPanel owner;

    /**
     * 构造器
     * @param panel 所属消息详情面板
     */
    AudioInputListener(MsgDetailPanel panel) {
        owner = panel;
    }

    /**
     * 开始录音时回调：如果当前正在播放音频，则先停止
     */
    @Override
    public final void onRecordStart() {
        // Any playing clip is released when recording starts; nothing is done if the player is
        // idle.
        if (AudioPlayerManager.playing) {
            owner.activity.audioPlayer.release();
        }
    }

    /**
     * 录音完成回调
     * @param duration 录音时长（秒）
     * @param audioPath 音频文件本地路径
     */
    @Override
    public final void onSent(int duration, String audioPath) {
        // The recorder's path and duration are passed to sendMessage unchanged.
        owner.activity.sendMessage(audioPath, duration);
    }
}
