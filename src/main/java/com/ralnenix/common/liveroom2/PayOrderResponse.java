/*
 * Holds a result code, optional text and an order id parsed from JSON. result is always read, text
 * only when present, and orderid only when result is 1.
 */
package com.ralnenix.common.liveroom2;

import com.ralnenix.karaoke.utils.JsonWrapper;

public final class PayOrderResponse {
    public final String getText() {
        return text;
    }

    public final void parse(JsonWrapper j) {
        // A null input leaves result at 0 and both strings null.
        if (j != null) {
            result = j.getInt("result");
            if (j.hasKey("text")) {
                text = j.getString("text");
            }
            // Any other result leaves orderId as it was, which is null on a fresh object.
            if (result == 1) {
                orderId = j.getString("orderid");
            }
        }
    }

    public final int getResult() {
        return result;
    }

    public final String getOrderId() {
        return orderId;
    }

    private int result;
    private String text;

    private String orderId;
}
