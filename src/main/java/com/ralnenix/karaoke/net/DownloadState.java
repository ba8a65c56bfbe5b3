package com.ralnenix.karaoke.net;

/**
 * Outcome of EmojiManager.downloadZip; EmojiResponseHandler maps each value to a result word.
 */
public enum DownloadState {
	STATE_SUCESS, //下载完成
	STATE_ERROR, //下载失败
	STATE_STOP //下载中断
}
