/*
 * Forwards a click on MailVerifyPage's send button to its sendPhoneCode, which validates the
 * number and sends the request.
 */
package com.ralnenix.common.profile;

import android.view.View;

final class SendPhoneCodeClickListener2 implements View.OnClickListener {
    final MailVerifyPage page;

    SendPhoneCodeClickListener2(MailVerifyPage mailVerifyPage) {
        this.page = mailVerifyPage;
    }

    @Override
    public final void onClick(View v) {
        this.page.sendPhoneCode();
    }
}
