/*
 * Callback for per-frame data, given as three int arrays and two flags, plus prepared and reset
 * notifications.
 */
package com.ralnenix.common.work;

public interface FrameCallback {
    void onFrameData(int[] firstValues, int[] secondValues, int[] thirdValues,
                     boolean firstFlag, boolean secondFlag);

    void onPrepared();

    void onReset();
}
