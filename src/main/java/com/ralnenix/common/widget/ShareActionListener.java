/*
 * Receives the chosen share index, or a cancel, from share item taps.
 */
package com.ralnenix.common.widget;

public abstract interface ShareActionListener {

	public abstract void onItemSelected(int position);

	public abstract void onCancel();

}
