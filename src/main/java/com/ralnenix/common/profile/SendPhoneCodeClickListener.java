/*
 * Forwards a click on OldUserPhoneVerifyPage's send button to its sendPhoneCode, which validates
 * the number and sends the request.
 */
package com.ralnenix.common.profile;

import android.view.View;

final class SendPhoneCodeClickListener implements View.OnClickListener {
    final OldUserPhoneVerifyPage page;

    SendPhoneCodeClickListener(OldUserPhoneVerifyPage oldUserPhoneVerifyPage) {
        this.page = oldUserPhoneVerifyPage;
    }

    @Override
    public final void onClick(View v) {
        this.page.sendPhoneCode();
    }
}
