/*
 * Passes the Tenpay result string (message code 100, object a String) to CaiFuTongPay.handleResult
 * on the handler's thread; other codes are ignored.
 */
package com.ralnenix.karaoke.utils.payment;

import android.os.Handler;
import android.os.Message;

final class CaiFuTongResultHandler extends Handler {
    final CaiFuTongPay owner;

    CaiFuTongResultHandler(CaiFuTongPay owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                String result = (String) message.obj;
                this.owner.handleResult(result);
            default:
        }
    }
}
