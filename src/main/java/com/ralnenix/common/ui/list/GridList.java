/*
 * Two-column GridView wrapper whose cells are produced by GridAdapter from the shared items list.
 * Horizontal spacing is 30 and vertical spacing 5, both scaled to screen width by AppUtils. The
 * adapter reads items, itemFactory, headerProvider and extra straight from this object. Replacing
 * data through setItems or calling refresh triggers notifyDataSetChanged so the grid redraws.
 * Clicks arrive in onItemClick and are passed on as a bare position to the ItemClickListener.
 */
package com.ralnenix.common.ui.list;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.ralnenix.common.ui.GridWidget;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.ArrayList;

/** Displays content in a grid of two columns. */
public final class GridList extends GridWidget implements AdapterView.OnItemClickListener {
	
	protected BaseAdapter adapter;

	protected GridView grid;
	
	protected ItemFactory itemFactory;

	// cell layout stuff
	protected ArrayList items = new ArrayList();

	protected ItemClickListener clickListener;

	protected ViewProvider headerProvider;

	protected ExtraInfo extra;
	
	
	public GridList(Context context, ItemFactory factory) {
		super(context);

		this.itemFactory = factory;
		
		((GridView) getView()).setNumColumns(2);

		// Raw value 30 is scaled to the current screen width before use as column gap.
		int nSpacing = AppUtils.scaleWidth(context, 30);

		((GridView) getView()).setHorizontalSpacing(nSpacing);
		nSpacing = AppUtils.scaleWidth(context, 5);
		((GridView) getView()).setVerticalSpacing(nSpacing);
		// The adapter keeps a back reference to this list and reads its fields on every getView
		// call.
		adapter = new GridAdapter(this);
		
		((GridView) getView()).setAdapter(adapter);
	}

	protected static ItemAdapter createDefaultItem() {
		return null;
	}

	@Override
	protected final View createView(Context context) {
		// Keeps a typed reference to the GridView so setClickListener can register on it.
		grid = (GridView) super.createView(context);
		return grid;
	}

	/** Sets listener to handle click events */
	public final void setClickListener(ItemClickListener listener) {
		this.clickListener = listener;
		// The grid only starts delivering clicks once a listener is set; a null listener still
		// registers but onItemClick then ignores clicks.
		grid.setOnItemClickListener(this);
	}

	/** Replaces the items shown in the grid. */
	public final void setItems(ArrayList data) {
		// Contents are copied into the list this object owns, so later changes to the caller's
		// list are not seen; addAll throws if data is null.
		if (items != null) {
			items.clear();
		} else {
			items = new ArrayList();
		}
		items.addAll(data);
		adapter.notifyDataSetChanged();
	}

	/** Manually notify dataset changed. */
	public final void refresh() {
		adapter.notifyDataSetChanged();
	}

	// handles clicks on grid
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (this.clickListener != null) {
			view.getTag();
			this.clickListener.onItemSelected(position);
		}
	}
}
