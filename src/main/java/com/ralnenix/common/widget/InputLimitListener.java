/*
 * Shows a toast on the InputDialog's activity when its input field reaches the length limit passed
 * to setLimit (30 there).
 */
package com.ralnenix.common.widget;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnLimitListener;

final class InputLimitListener implements OnLimitListener {
	final InputDialog dialog;

	InputLimitListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onLimitReached() {
		AppUtils.showToast(dialog.activity, AppUtils.getString2(dialog.activity, R.string.widget_nsrdmmddzdcd));
	}
}
