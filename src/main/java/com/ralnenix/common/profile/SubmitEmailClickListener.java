package com.ralnenix.common.profile;

import android.view.View;

/**
 * Click handler for the next button on EmailRegisterFragment; it only forwards to sendEmailCode,
 * which does the checks and the request.
 */
final class SubmitEmailClickListener implements View.OnClickListener {
    final EmailRegisterFragment fragment;

    SubmitEmailClickListener(EmailRegisterFragment paramStep2RegisterFragment) {
        this.fragment = paramStep2RegisterFragment;
    }

    @Override
    public final void onClick(View paramView) {
        this.fragment.sendEmailCode();
    }
}
