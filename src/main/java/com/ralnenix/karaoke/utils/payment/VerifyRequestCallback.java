/*
 * Sends verifyData back to the server with verify=1. When the reply's result is 1, its hmac is
 * compared with the one held by YeePayManager: a match calls the result listener's onSuccess, and
 * a mismatch reports a payment failure.
 */
package com.ralnenix.karaoke.utils.payment;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class VerifyRequestCallback implements ActionListener {
    final YeePayManager owner;
    final String verifyData;

    VerifyRequestCallback(YeePayManager owner, String verifyData) {
        this.owner = owner;
        this.verifyData = verifyData;
    }

    @Override
    public final void onResponse(Object data, String message) {
        // The progress dialog is dismissed with no null check, which relies on onFinish having
        // shown it through showLoading.
        this.owner.progressDialog.dismiss();
        JsonWrapper response = (JsonWrapper) data;
        int result = response.getInt("result");
        if (result == 1) {
            String hmac = response.getString("hmac");
            // A missing hmac in the reply does not equal the stored one, so it counts as a
            // failure.
            if (!this.owner.hmac.equals(hmac)) {
                this.owner.notifyResult(AppUtils.getString(this.owner.activity, R.string.mycounter_pay_fail));
            } else if (this.owner.resultListener != null) {
                this.owner.resultListener.onSuccess();
            }
        } else {
            // Any other result reports the server error string.
            this.owner.notifyResult(AppUtils.getString(this.owner.activity, R.string.other_fwqcw));
        }

    }

    @Override
    public final void onFinish() {
        this.owner.showLoading();
    }

    @Override
    public final void onError2(String errorMessage) {
        this.owner.progressDialog.dismiss();
        this.owner.notifyResult(errorMessage);
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper params = new JsonWrapper();
        params.putInt("verify", 1);
        params.putObject("verifyData", this.verifyData);
        return params;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
