/*
 * Receives a LoadTask's non-null upload reply on the UI thread.
 */
package com.ralnenix.karaoke.utils;

public interface ResultCallback {
    void onResult(JsonWrapper result);		//回调函数处理结果
}
