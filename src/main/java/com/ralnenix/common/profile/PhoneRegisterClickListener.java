/*
 * Click handler for the phone-registration label on EmailRegisterFragment. It starts
 * RalnenixPhoneRegisterActivity and then finishes the current activity with its transition
 * animation, so the email screen does not stay underneath.
 */
package com.ralnenix.common.profile;

import android.view.View;

import com.ralnenix.karaoke.utils.ActivityTransition;

final class PhoneRegisterClickListener implements View.OnClickListener {
    final EmailRegisterFragment fragment;

    PhoneRegisterClickListener(EmailRegisterFragment paramStep2RegisterFragment) {
        this.fragment = paramStep2RegisterFragment;
    }

    @Override
    public final void onClick(View paramView) {
        RalnenixPhoneRegisterActivity.start(this.fragment.getActivity());
        ActivityTransition.finishWithAnimation(this.fragment.getActivity());
    }
}
