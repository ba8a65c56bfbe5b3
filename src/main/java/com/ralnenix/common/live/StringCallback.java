/*
 * Callback that delivers a single string result through onResult.
 */
package com.ralnenix.common.live;

public interface StringCallback {
    void onResult(String result);
}
