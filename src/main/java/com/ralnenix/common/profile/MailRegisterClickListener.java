/*
 * On click, opens the mail registration activity from the fragment's activity and then calls
 * finishWithAnimation on that same activity, so the phone form does not stay open behind it.
 */
package com.ralnenix.common.profile;

import android.view.View;

import com.ralnenix.karaoke.utils.ActivityTransition;

final class MailRegisterClickListener implements View.OnClickListener {
	final PhoneRegisterFragment fragment;

	MailRegisterClickListener(PhoneRegisterFragment phoneRegisterFragment) {
		fragment = phoneRegisterFragment;
	}

	@Override
	public final void onClick(View v) {
		RalnenixMailRegisterActivity.start(fragment.getActivity());
		ActivityTransition.finishWithAnimation(fragment.getActivity());
	}
}
