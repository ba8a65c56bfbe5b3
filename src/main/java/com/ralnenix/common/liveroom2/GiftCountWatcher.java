/*
 * Caps the gift count typed into the panel's count field at 1314.
 */
package com.ralnenix.common.liveroom2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

final class GiftCountWatcher implements TextWatcher {

	final GiftPanelView panel;

	GiftCountWatcher(GiftPanelView giftpanelview) {
		panel = giftpanelview;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		String s = panel.countInput.getText3().toString();
		// Empty text is skipped. Writing 1314 fires this watcher again, but that pass changes
		// nothing because 1314 is not above the cap; the cursor is then moved to the end.
		if (!TextUtils.isEmpty(s) && Integer.parseInt(s) > 1314) {
			panel.countInput.setText3("1314");
			((EditText)panel.countInput.getView()).setSelection(panel.countInput.getText3().length());
		}
	}
}
