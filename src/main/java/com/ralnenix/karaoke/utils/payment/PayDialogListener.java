/*
 * Receives the choice from the payment type dialog. A cancel is reported as an error, WeChat is
 * refused when its client is missing, and any other choice goes to PaymentManager.pay.
 */
package com.ralnenix.karaoke.utils.payment;

import com.ralnenix.kalaok.R;

final class PayDialogListener implements PayTypeListener {
    final PaymentManager manager;

    PayDialogListener(PaymentManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCancel() {
        if (this.manager.callback != null) {
            this.manager.callback.onError(this.manager.activity.getResources().getString(R.string.cancel_payment));
        }

    }

    @Override
    public final void onPaySelected(PayType type) {
        // Only WeChat is checked for an installed client here; other types are passed on as
        // chosen.
        if (PayType.WECHAT_PAY == type && !this.manager.isWechatInstalled()) {
            if (this.manager.callback != null) {
                this.manager.callback.onError(this.manager.activity.getResources().getString(R.string.wechat_client_inavailable));
            }

        } else {
            this.manager.pay(type);
        }
    }
}
