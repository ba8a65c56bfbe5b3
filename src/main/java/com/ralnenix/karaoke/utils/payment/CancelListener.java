/*
 * Reports the Tenpay setup error string to the owner's callback when the user cancels the service
 * install prompt offered by launchPaySdk.
 */
package com.ralnenix.karaoke.utils.payment;

import android.content.DialogInterface;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class CancelListener implements DialogInterface.OnCancelListener {
    final CaiFuTongPay owner;

    CancelListener(CaiFuTongPay owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.owner.notifyError(AppUtils.getString(this.owner.context, R.string.mycounter_caifutong_setup));
    }
}
