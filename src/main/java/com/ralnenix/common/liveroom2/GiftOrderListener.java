/*
 * Callbacks for one gift order: onStart before sending, then onSuccess with the parsed response or
 * onError.
 */
package com.ralnenix.common.liveroom2;

public interface GiftOrderListener {
    void onSuccess(Object response);

    void onError();

    void onStart();
}
