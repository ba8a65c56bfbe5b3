/*
 * Handles the nickname dialog's confirm action. Text that is empty after trimming only shows the
 * given error toast and keeps the dialog open. Otherwise the dialog is dismissed and the output
 * label receives the text.
 */
package com.ralnenix.common.profile;

import android.text.TextUtils;

import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.widget.ConfirmDialog;
import com.ralnenix.common.widget.ConfirmDialogListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiEditText;

final class NicknameConfirmListener implements ConfirmDialogListener {
	
	final ProfileFragment fragment;
	final EmojiEditText textView;
	final String emptyErrorMsg;
	final ConfirmDialog dialog;
	final LabelView output;

	NicknameConfirmListener(
			ProfileFragment fragment,
			EmojiEditText textView, String emptyErrorMsg,
			ConfirmDialog dialog, LabelView output) {
		super();
		this.fragment = fragment;
		this.textView = textView;
		this.emptyErrorMsg = emptyErrorMsg;
		this.dialog = dialog;
		this.output = output;
	}

	@Override
	public void onAction() {
		if (TextUtils.isEmpty(textView.getText().toString().trim())) {
			AppUtils.showToast(fragment.getActivity(),
					emptyErrorMsg);
		} else {
			dialog.dismiss();
			// The label gets the untrimmed text, so any surrounding spaces are kept.
			output.setText(textView.getText()
					.toString());
		}
	}
}
