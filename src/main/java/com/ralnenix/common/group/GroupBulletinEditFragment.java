/*
 * Reuses the bio editor to edit a group bulletin. It retitles the page and dialog, caps input at
 * 120 characters with an optional prefill, and on readText returns the entered text to the
 * launching activity under "backString" with result code 1000 before closing.
 */
package com.ralnenix.common.group;

import android.content.Intent;
import android.text.TextUtils;

import com.ralnenix.common.profile.BioEditFragment;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class GroupBulletinEditFragment extends BioEditFragment {
	protected String defaultText;

	@Override
	protected void initTitle() {
		super.initTitle();
		titleView.setText(AppUtils.getString2(getActivity(), R.string.wo_qungonggao));
	}

	@Override
	public void createDialog() {
		super.createDialog();
		dialog.setText(AppUtils.getString2(getActivity(), R.string.wancheng));
	}

	@Override
	public void readText() {
		super.readText();
		AppUtils.hideKeyboardFromFocus(getActivity());
		// The incoming intent is reused as the result data, so its other extras travel back with
		// the text.
		Intent data = getActivity().getIntent();
		data.putExtra("backString", text);
		getActivity().setResult(1000, data);
		ActivityTransition.finishWithAnimation(getActivity());
	}

	@Override
	public void createEditor() {
		super.createEditor();
		editor.setMaxLength(120);
		// TextUtils.isEmpty treats null as empty, so a null defaultText leaves the editor blank.
		if (!(TextUtils.isEmpty(defaultText))) {
			editor.setText(defaultText);
		}
	}
}
