/*
 * Edits the user's signature on top of BioEditFragment. It sets the title and the dialog button
 * text, and caps input at 120 characters. The editor is prefilled with signature, or shows a hint
 * when that is empty. In readText, the entered text goes back to the caller as the backString
 * extra with result code 10000, and the activity closes.
 */
package com.ralnenix.common.profile;

import android.content.Intent;
import android.text.TextUtils;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 *修改个性签名
 */
public final class SignatureEditActivity extends BioEditFragment  {
	/**
	 * Set this before createEditor runs so the editor starts with it; a null or empty value shows
	 * the hint instead.
	 */
	public String signature;

	@Override
	protected final void initMainView() {
		super.initMainView();
		mainView.setTitle(AppUtils.getString(getActivity(), R.string.wo_gxqm));
	}

	@Override
	public final void createDialog() {
		super.createDialog();
		dialog.setText(AppUtils.getString(getActivity(), R.string.wancheng));
	}

	@Override
	public final void readText() {
		super.readText();
		Intent intent = getActivity().getIntent();
		intent.putExtra("backString", text);
		// The launching intent is reused as the result data; the caller reads backString under
		// result code 10000.
		getActivity().setResult(10000, intent);
		ActivityTransition.finishWithAnimation(getActivity());
	}

	@Override
	public final void createEditor() {
		super.createEditor();
		editor.setMaxLength(120);
		if(TextUtils.isEmpty(signature)){
			editor.setHint(AppUtils.getString(getActivity(), R.string.wo_qsrgxqm));
		}else{
			editor.setText(signature);
		}
	}

}
