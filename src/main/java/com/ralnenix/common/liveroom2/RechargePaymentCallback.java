/*
 * Payment result handler for RechargeListFragment. On success it shows the mycounter_pay_suc toast
 * and reloads the gift storage. On error it toasts the message it was given, unchanged.
 */
package com.ralnenix.common.liveroom2;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.payment.PayCallback;

final class RechargePaymentCallback implements PayCallback {
    RechargePaymentCallback(RechargeListFragment listFragment) {
        owner = listFragment;
    }

    final RechargeListFragment owner;

    @Override
    public final void onSuccess() {
        AppUtils.showToast(owner.getActivity(), AppUtils.getString2(owner.getActivity(), R.string.mycounter_pay_suc));
        owner.loadGiftStorage();
    }

    @Override
    public final void onError(String s) {
        AppUtils.showToast(owner.getActivity(), s);
    }
}
