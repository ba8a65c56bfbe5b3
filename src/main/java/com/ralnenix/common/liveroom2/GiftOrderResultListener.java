package com.ralnenix.common.liveroom2;

import com.ralnenix.kalaoke.interfaces.business.IResultCallback;

/**
 * Hands the gift order's answer (PayOrderResponse) to the room presenter's callback: the order id,
 * the result code and the server's text; a failed request gives no order id and result 0.
 */
final class GiftOrderResultListener implements GiftOrderListener {
    private final IResultCallback callback;

    GiftOrderResultListener(IResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object response) {
        PayOrderResponse order = (PayOrderResponse) response;
        callback.onResult(order.getOrderId(), order.getResult(), order.getText());
    }

    @Override
    public final void onError() {
        callback.onResult(null, 0, null);
    }

    @Override
    public final void onStart() {
    }
}
