/*
 * Callback that hands a row's click to its owner, with the clicked view and an int code.
 */
package com.ralnenix.common.mvlib;

import android.view.View;

public interface ItemClickListener {
	public void onItemClick(View currentItemView, int postion);
}
