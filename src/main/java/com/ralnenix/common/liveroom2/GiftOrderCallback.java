/*
 * Carries one gift order from GiftOrderRequest to the server and back. The constructor captures
 * the order fields, createParams turns them into the request body, and the response or error is
 * passed on to the optional GiftOrderListener. A null listener means the outcome is dropped.
 */
package com.ralnenix.common.liveroom2;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class GiftOrderCallback implements ActionListener {
    final GiftOrderRequest owner;
    final GiftOrderListener callback;
    final String uid;
    final String toUid;
    final String giftPrice;
    final String giftType;
    final String giftNum;
    final String channelId;
    final String fromName;
    final String toName;

    GiftOrderCallback(GiftOrderRequest owner, GiftOrderListener callback, String uid, String toUid, String giftPrice, String giftType, String giftNum, String channelId, String fromName, String toName) {
        this.owner = owner;
        this.callback = callback;
        this.uid = uid;
        this.toUid = toUid;
        this.giftPrice = giftPrice;
        this.giftType = giftType;
        this.giftNum = giftNum;
        this.channelId = channelId;
        this.fromName = fromName;
        this.toName = toName;
    }

    @Override
    public final void onResponse(Object result, String code) {
        // The result must be a JsonWrapper; any other type throws ClassCastException before the
        // listener is reached.
        JsonWrapper json = (JsonWrapper) result;
        if (callback != null) {
            // The listener receives a PayOrderResponse filled from the JSON, typed as Object.
            PayOrderResponse resp = new PayOrderResponse();
            resp.parse(json);
            callback.onSuccess(resp);
        }
    }

    @Override
    public final void onError2(String error) {
        // The error text is not passed on; the listener only learns that the order failed.
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createParams() {
        // Keys are the snake_case names of the request fields, and every value is sent as the
        // string it was given.
        JsonWrapper params = new JsonWrapper();
        params.putObject("uid", uid);
        params.putObject("to_uid", toUid);
        params.putObject("gift_price", giftPrice);
        params.putObject("gift_type", giftType);
        params.putObject("gift_num", giftNum);
        params.putObject("channel_id", channelId);
        params.putObject("from_name", fromName);
        params.putObject("to_name", toName);
        return params;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
