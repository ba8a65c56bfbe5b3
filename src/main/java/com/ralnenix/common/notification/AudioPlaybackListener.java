package com.ralnenix.common.notification;

import com.ralnenix.common.dialog.PlaybackListener;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.kalaok.R;

/**
 * 语音播放状态监听器
 * 监听 AudioPlayerManager 的播放事件，同步更新 UI 动画：
 * <ul>
 *   <li>开始播放 —— 启动帧动画</li>
 *   <li>停止/完成 —— 停止帧动画并恢复静态图标</li>
 * </ul>
 * 通过 activity.playingAnimation 获取当前播放的帧动画 Drawable 对象。
 */
final class AudioPlaybackListener implements PlaybackListener {

    /** 所属的消息列表项视图，包含 currentAudioView 和 flipAudioIcon 状态 */
    final MsgDetailItemView detailView;
    /** 所属的消息详情 Activity */
    final MsgDetailActivity activity;

    /**
     * 构造器
     * @param detailView 所属的消息列表项视图
     * @param activity 所属的消息详情 Activity
     */
    AudioPlaybackListener(MsgDetailItemView detailView, MsgDetailActivity activity) {
        this.detailView = detailView;
        this.activity = activity;
    }

    /**
     * 播放停止
     * 停止帧动画并恢复图标为静态资源
     */
    @Override
    public final void onStop() {
        // playingAnimation is shared on the activity: whichever item's listener runs stops it, and
        // each listener then resets only its own currentAudioView.
        if (detailView.activity.playingAnimation != null) {
            detailView.activity.playingAnimation.stop(); // 停止帧动画
            if (detailView.currentAudioView != null) {
                // false restores the right-side icon set in the constructor for own clips; true
                // restores the left-side one.
                if (!detailView.flipAudioIcon) {
                    // 自己发的：恢复右侧静态图标
                    detailView.currentAudioView.getView().setBackgroundResource(R.drawable.k30_w_sx_ylbw2_3);
                } else {
                    // 对方发的：恢复左侧静态图标
                    detailView.currentAudioView.getView().setBackgroundResource(R.drawable.k30_w_sx_ylbw1_3);
                }
            }
        }
    }

    /**
     * 播放结束
     * 逻辑与 onStop 完全一致——都停止动画并恢复静态图标
     */
    @Override
    public final void onComplete() {
        // Same steps as onStop, so a finished clip and a stopped one leave the icon the same.
        if (detailView.activity.playingAnimation != null) {
            detailView.activity.playingAnimation.stop(); // 停止帧动画
            if (detailView.currentAudioView != null) {
                if (!detailView.flipAudioIcon) {
                    // 自己发的：恢复右侧静态图标
                    detailView.currentAudioView.getView().setBackgroundResource(R.drawable.k30_w_sx_ylbw2_3);
                } else {
                    // 对方发的：恢复左侧静态图标
                    detailView.currentAudioView.getView().setBackgroundResource(R.drawable.k30_w_sx_ylbw1_3);
                }
            }
        }
    }

    /**
     * 播放开始回调
     * 启动帧动画
     */
    @Override
    public final void onStart() {
        // Starts the drawable that onClick installed; nothing happens if none has been set yet.
        if (detailView.activity.playingAnimation != null) {
            detailView.activity.playingAnimation.start(); // 开始播放帧动画
        }
    }

    /**
     * 当前为空操作
     */
    @Override
    public final void onRelease() {
        // No state changes here; the icon is reset only in onStop and onComplete.
        ArrowIcon icon = detailView.currentAudioView; // 当前仅读取引用
    }
}
