package com.ralnenix.common.profile;

import android.view.View;

/**
 * Click handler for the send-code button on VerifyCodeFragment; it only forwards to
 * sendVerifyCode, which picks the endpoint and starts the request.
 */
final class VerifyCodeClickListener implements View.OnClickListener {
    final VerifyCodeFragment fragment;

    VerifyCodeClickListener(VerifyCodeFragment paramPhoneNumberSetFragment) {
        this.fragment = paramPhoneNumberSetFragment;
    }

    @Override
    public final void onClick(View paramView) {
        this.fragment.sendVerifyCode();
    }
}
