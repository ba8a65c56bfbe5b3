/*
 * Passes the SDK's result string (message code 2, object a String) to AliPay.handleResult on the
 * handler's thread; other codes are ignored.
 */
package com.ralnenix.karaoke.utils.payment;

import android.os.Handler;
import android.os.Message;

final class AliPayResultHandler extends Handler {
    final AliPay owner;

    AliPayResultHandler(AliPay owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                String result = (String) message.obj;
                this.owner.handleResult(result);
            default:
        }
    }
}
