/*
 * Runs PhoneRegisterFragment.requestVerifyCode when the send-code button is clicked; all
 * validation happens in that method.
 */
package com.ralnenix.common.profile;

import android.view.View;

final class SendCodeClickListener implements View.OnClickListener {
	final PhoneRegisterFragment fragment;

	SendCodeClickListener(PhoneRegisterFragment phoneRegisterFragment) {
		fragment = phoneRegisterFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.requestVerifyCode();
	}
}
