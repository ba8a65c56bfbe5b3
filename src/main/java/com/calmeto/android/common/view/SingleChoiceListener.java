/*
 * Receives the chosen row view and its position from SingleChoiceDialog.
 */
package com.calmeto.android.common.view;

import android.view.View;

public interface SingleChoiceListener {
	public abstract void onSingleChoiceListener(View v, int where);
}
