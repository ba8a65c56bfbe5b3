/*
 * Forwards a click on the resend button to VerifyCodeFragment2.sendVerifyCode, which requests a
 * new code for the current mail address or phone number.
 */
package com.ralnenix.common.profile;

import android.view.View;

final class ResendCodeClickListener implements View.OnClickListener {
	final VerifyCodeFragment2 fragment;

	ResendCodeClickListener(VerifyCodeFragment2 verifyCodeFragment) {
		fragment = verifyCodeFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.sendVerifyCode();
	}
}
