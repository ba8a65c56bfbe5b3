/*
 * Row container that RowAdapter fills with one ItemViewBase per column and a MaskView divider,
 * linked back to its PullRefreshList.
 */
package com.ralnenix.common.ui.list;

import android.content.Context;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.MaskView;

// individual row of the grid.
public final class GridRow extends ContainerView {
	public ItemViewBase[] cells;

	public MaskView divider;
	
	final PullRefreshList owner;

	public GridRow(PullRefreshList list, Context context) {
		super(context);
		this.owner = list;
	}
}
