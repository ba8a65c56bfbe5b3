/*
 * Sends one gift order to the ordergift endpoint, creating a new loader for each call.
 */
package com.ralnenix.common.liveroom2;

import android.content.Context;

import com.ralnenix.karaoke.pivot.NetworkListLoader;

public final class GiftOrderRequest {
    private Context context;

    public GiftOrderRequest(Context context) {
        this.context = context;
    }

    /**
     * onStart runs after the callback is attached and before the loader starts, so it comes before
     * onSuccess or onError.
     */
    public final void sendGift(String uid, String to_uid, String gift_price, String gift_type, String gift_num, String channel_id, String from_name, String to_name, GiftOrderListener callback) {
        NetworkListLoader loader = new NetworkListLoader(context, "/tian/oauth/ordergift.action", "");
        loader.setActionListener(new GiftOrderCallback(this, callback, uid, to_uid, gift_price, gift_type, gift_num, channel_id, from_name, to_name));
        if (callback != null) {
            callback.onStart();
        }
        loader.start();
    }
}
