/*
 * Declares one callback taking an int position for an item click.
 */
package com.calmeto.android.common.view;

public interface ItemClickListener {
	public abstract void onItemClickInPagerListener(int where);
}
