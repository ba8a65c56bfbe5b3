/*
 * OK handler for the room-password dialog opened by JoinOptionListener. It validates the typed
 * text, keeps the dialog open on failure, and writes the password and entry limit into the owner's
 * fragment on success.
 */
package com.ralnenix.common.live;

import android.text.TextUtils;

import com.ralnenix.common.widget.InputDialog;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;

import com.ralnenix.kalaok.R;

final class PasswordConfirmListener implements ConfirmAction {
	final  com.ralnenix.common.live.JoinOptionListener owner;
	final  InputDialog        dialog;

	PasswordConfirmListener(JoinOptionListener joinOptionListener, InputDialog dialog) {
		this.owner = joinOptionListener;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		String passwordStr = dialog.getInputText();
		// An empty or null input gets a prompt toast and the dialog stays open, because
		// dismiss-on-OK was turned off.
		if (TextUtils.isEmpty(passwordStr)) {
			AppUtils.showToast(this.owner.fragment.getActivity(), AppUtils.getString2(this.owner.fragment.getActivity(), R.string.live_qsrfjmm));
		} else if (passwordStr.length() < 6) {
			AppUtils.showToast(this.owner.fragment.getActivity(), AppUtils.getString2(this.owner.fragment.getActivity(), R.string.live_zs_liu_wmm));
		} else {
			dialog.dismiss();
			// The password is read from the dialog again after dismiss rather than reusing
			// passwordStr.
			this.owner.fragment.roomPassword = dialog.getInputText();
			this.owner.fragment.passwordView.setText(AppUtils.getString2(this.owner.fragment.getActivity(), R.string.live_xymmjr));
			// 2 is the password-protected mode. No other code here sets it.
			this.owner.fragment.entryLimit = (2);
		}
	}
}
