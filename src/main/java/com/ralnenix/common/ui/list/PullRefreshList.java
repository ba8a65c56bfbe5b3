package com.ralnenix.common.ui.list;

import android.content.Context;

/**
 * Hosts a scrollable display of multiple columns of items. 
 */
public final class PullRefreshList extends PagedListView {
	public PullRefreshList(Context context, int mainColor,
			ViewHolderFactory itemFactory, int spacing) {
		super(context, mainColor, itemFactory);
		this.spacing = spacing;
	}

	public PullRefreshList(Context context, int mainColor,
			ViewHolderFactory itemFactory, HeaderViewProvider headerFactory,
			int spacing) {
		super(context, mainColor, itemFactory, headerFactory);
		this.spacing = spacing;
	}

	/** Sets a listener to handle click events. */
	@Override
	public final void setItemClickListener(ItemClickListener2 clickListener) {
		this.itemClickListener = clickListener;
	}

	@Override
	protected final void initAdapter() {
		// The adapter is stored in the field before it is handed to the list view.
		RowAdapter adapter = new RowAdapter(this);
		this.adapter = adapter;
		setAdapter2(adapter);
	}

	/** Whether the first row shows the first item alone as a header. */
	public final void setHasHeader(boolean htr) {
		this.hasHeader = htr;
	}

	/** Shows three columns instead of two. */
	public final void setThreeColumns() {
		// Call this before rows are created. Recycled rows keep a cells array sized to the count
		// they were built with.
		this.columns = 3;
	}
	
	/** One column instead of two. */
	public final void setSingleColumn(boolean single) {
		this.columns = single ? 1 : 2;
	}

	// Names that callers use for the members above.
	public final void prepare() { setThreeColumns(); }
	public final void applyGridStyle() { setThreeColumns(); }
	/** Pull in both directions, or none. */
	public final void setRefreshEnabled(boolean enabled) { setPullMode(enabled ? 1 : 0); }
	public final void setPullRefreshEnabled(boolean enabled) { setPullMode(enabled ? 1 : 0); }

	int columns = 2;

	/**
	 * Pixel gap between columns, and also the height of the divider under each row.
	 */
	int spacing;

	/**
	 * When true, item 0 fills row 0 alone and the remaining items start on row 1.
	 */
	boolean hasHeader;
}
