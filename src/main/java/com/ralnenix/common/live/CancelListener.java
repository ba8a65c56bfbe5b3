/*
 * Confirm action for cancelling a report: hides the soft keyboard of the owning fragment's report
 * input, then finishes the host activity with the transition animation, setting no result.
 */
package com.ralnenix.common.live;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.ActivityTransition;

final class CancelListener implements ConfirmAction {
	final RoomReportFragment owner;

	CancelListener(RoomReportFragment roomReportFragment) {
		owner = roomReportFragment;
	}

	@Override
	public final void onAction() {
		InputMethodManager imm = (InputMethodManager) owner.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(owner.reportInput.getWindowToken(), 0);
		ActivityTransition.finishWithAnimation(owner.getActivity());
	}

}
