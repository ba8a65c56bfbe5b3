/*
 * Forwards a click on the email page's send button to sendEmailCode, which validates the input and
 * sends the request.
 */
package com.ralnenix.common.profile;

import android.view.View;

final class SendEmailCodeClickListener implements View.OnClickListener {
    final OldUserEmailVerifyPage page;

    SendEmailCodeClickListener(OldUserEmailVerifyPage oldUserEmailVerifyPage) {
        this.page = oldUserEmailVerifyPage;
    }

    @Override
    public final void onClick(View v) {
        this.page.sendEmailCode();
    }
}
