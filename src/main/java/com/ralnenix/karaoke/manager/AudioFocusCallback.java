package com.ralnenix.karaoke.manager;

/**
 * 音量焦点监听接口
 *
 */
public interface AudioFocusCallback {
    /**
     * 恢复播放
     */
    void resume();

    /**
     * 暂停播放
     */
    void pause();
}
