package com.ralnenix.karaoke.listener;

/**
 * AACDecoder监听接口
 *
 */
public interface AACDecoderListener {
    /**
     * 解码回调
     * @param buffer 音频数据数组
     * @param len 音频数据长度
     */
    void onDecodeing(long ptr, byte[] buffer, int len);

    /**
     * 解码结束回调
     */
    void onDecodeEnd(long ptr);
}
