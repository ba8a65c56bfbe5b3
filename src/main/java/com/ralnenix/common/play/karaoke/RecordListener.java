/*
 * Receives the end of recording and the time from start to the first position callback.
 */
package com.ralnenix.common.play.karaoke;

public interface RecordListener {
    void onRecordEnd();
    void onRecordTime(long elapsedMs);
}
