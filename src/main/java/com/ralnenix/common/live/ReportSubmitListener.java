/*
 * Confirm action that submits the report: hides the keyboard, puts the fragment's input text into
 * the activity's launching intent as the "report" extra, returns that intent with result code
 * 30000, and finishes with animation.
 */
package com.ralnenix.common.live;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.ActivityTransition;

final class ReportSubmitListener implements ConfirmAction {
	final RoomReportFragment owner;

	ReportSubmitListener(RoomReportFragment roomReportFragment) {
		owner = roomReportFragment;
	}

	@Override
	public final void onAction() {
		InputMethodManager imm = (InputMethodManager) owner.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(owner.reportInput.getWindowToken(), 0);
		String reportText = owner.reportInput.getText().toString();
		// Reusing getIntent means any extras the activity was started with are returned as well.
		Intent intent = owner.getActivity().getIntent();
		intent.putExtra("report", reportText);
		owner.getActivity().setResult(30000, intent);
		ActivityTransition.finishWithAnimation(owner.getActivity());
	}

}
