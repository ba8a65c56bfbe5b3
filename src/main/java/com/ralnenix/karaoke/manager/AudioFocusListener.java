/*
 * Turns system audio focus changes into calls on the owning AudioFocusManager's callback: a
 * transient loss and a full loss both call pause, regaining focus calls resume, and a duckable
 * loss does nothing. The callback is read at each event, so a later setCallback takes effect at
 * once, and a null callback makes every event a no-op.
 */
package com.ralnenix.karaoke.manager;

import android.media.AudioManager;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final AudioFocusManager manager;

    AudioFocusListener(AudioFocusManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // 短暂性丢失焦点
            if (manager.callback != null) {
                manager.callback.pause();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // 完全失去焦点
            if (manager.callback != null) {
                manager.callback.pause();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // 此事件用于通知应用它必须在扬声器上安全混合音频而不是完全停止播放。它适用于广义上易于中断但不是关键的应用的音频焦点
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // 获得焦点，如果之前处理ducking状态需要恢复
            if (manager.callback != null) {
                manager.callback.resume();
            }
        }
    }
}
