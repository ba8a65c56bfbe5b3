/*
 * Callback a dialog calls when one of its buttons is clicked.
 */
package com.calmeto.android.common.view;

import android.view.View;

public abstract interface DialogButtonListener {

	/*
	 * view为被点中的按钮视图. positon为被点中的按钮位置.
	 */
	public abstract void onDialogButtonClickListener(View view, int position);
}
