/*
 * Drives the Alipay order request. createParams builds the request body and onFinish shows a
 * loading dialog. onResponse or onError2 then dismisses the dialog and either launches the SDK or
 * reports an error through the owner.
 */
package com.ralnenix.karaoke.utils.payment;

import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.text.DecimalFormat;

final class AliPayRequestCallback implements ActionListener {
    final AliPay owner;
    final int amount;

    AliPayRequestCallback(AliPay owner, int amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public final void onResponse(Object data, String message) {
        // There is no null check here, so the dialog must already have been created by onFinish.
        this.owner.loadingDialog.dismiss();
        JsonWrapper response = (JsonWrapper) data;
        int result = response.getInt("result");
        // requestInfo is read only when result is 1; any other value reports the server error
        // string.
        if (result == 1) {
            String requestInfo = response.getString("requestInfo");
            this.owner.launchPaySdk(requestInfo);
        } else {
            this.owner.notifyError(AppUtils.getString(this.owner.context, R.string.other_fwqcw));
        }

    }

    @Override
    public final void onFinish() {
        // The dialog is created once per owner and reused. An open dialog is closed first so that
        // show calls do not stack.
        if (this.owner.loadingDialog == null) {
            this.owner.loadingDialog = new LoadingDialog(this.owner.context);
        }

        if (this.owner.loadingDialog.isShowing()) {
            this.owner.loadingDialog.dismiss();
        }

        this.owner.loadingDialog.show();
    }

    @Override
    public final void onError2(String errorMessage) {
        this.owner.loadingDialog.dismiss();
        this.owner.notifyError(errorMessage);
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper params = new JsonWrapper();
        // The amount is sent in two-decimal form; for example, 5 becomes 5.00.
        DecimalFormat format = new DecimalFormat("0.00");
        params.putObject("amount", format.format(this.amount));
        params.putInt("type", 1);
        return params;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
