/*
 * Declares a callback that receives a page number and a flipped flag.
 */
package com.ralnenix.common.widget;

public abstract interface PageSelectListener {
	public abstract void onItemToggled(int page, boolean flipped);
}
