/*
 * Applies the choice from the room-entry list to RoomInfoFragment2. Items 0 and 1 set entryLimit
 * to 0 or 1, clear roomPassword and update passwordView. Any other item opens a password dialog.
 * Only PasswordConfirmListener sets entryLimit to 2, and only after the typed password passes its
 * checks.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.widget.InputDialog;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppUtils;

import com.ralnenix.kalaok.R;

final class JoinOptionListener implements ItemClickListener {
	final  RoomInfoFragment2 fragment;

	JoinOptionListener(RoomInfoFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(final int item) {
		// Set before the branch, so it stays true even when the password dialog is later
		// cancelled.
		fragment.infoChanged = true;
		if (item == 0) {
			fragment.entryLimit = (0);
			fragment.roomPassword = ("");
			fragment.passwordView.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_yxsyrjr));
		} else if (item == 1) {
			fragment.entryLimit = (1);
			fragment.roomPassword =("");
			fragment.passwordView.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_zyxwgzdkyjr));
		}else {
			InputDialog dialog = new InputDialog(fragment.getActivity());
			dialog.setInputText(AppUtils.getString2(fragment.getActivity(), R.string.live_qsrfjmm));
			// Keeps the dialog open after OK, so a rejected password can be retyped.
			// PasswordConfirmListener dismisses the dialog itself on success.
			dialog.disableDismissOnOk();
			dialog.setButtonListeners(new com.ralnenix.common.live.PasswordConfirmListener(this, dialog), new com.ralnenix.common.live.PasswordCancelListener(this));
			dialog.show();
		}
	}
}
