package com.ralnenix.common.ui.list;

import android.content.Context;

import com.ralnenix.common.ui.ContainerView;

/** Base for list cells that carry a data object and their list position. */
public abstract class ItemAdapter extends ContainerView {
	public int position;

	public ItemAdapter(Context context, int width) {
		// Height -2 is wrap content.
		this(context, width, -2);
	}

	public ItemAdapter(Context context, int width, int height) {
		super(context, width, height);
		// The view is tagged with this wrapper so adapters can get the item back from a recycled
		// or clicked view.
		getView().setTag(this);
		android.widget.AbsListView.LayoutParams lp = new android.widget.AbsListView.LayoutParams(
				width, height);
		getView().setLayoutParams(lp);
	}

	public void setData(Object data) {
		this.data = data;
	}

	/** user object associated with this item */
	public Object data;
}
