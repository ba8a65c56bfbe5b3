/*
 * Feeds GridList's items to its GridView one cell per item. Fresh cells come from the owner's
 * ItemFactory, and the ItemAdapter is stored as the view tag so recycled views hand it back. Each
 * call sets the item's position, then binds the data object with setData.
 */
package com.ralnenix.common.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

// adapts the grid list's items into cells
public final class GridAdapter extends BaseAdapter {
	final GridList owner;

	public GridAdapter(GridList list) {
		this.owner = list;
	}

	@Override
	public final int getCount() {
		// A null item list counts as empty instead of throwing.
		return owner.items == null ? 0 : owner.items.size();
	}

	/** Returns null; items are read from the owner's list directly */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Object o = owner.items.get(position);
		View view;
		// The header provider is asked on every position, not just the first; a non-null view
		// replaces the item and skips recycling and binding entirely.
		if (null != owner.headerProvider) {
			view = owner.headerProvider.provideView();
			if (view != null) {
				return view;
			}
		}
		ItemAdapter item = null;
		if (convertView == null) {
			if (owner.itemFactory != null) {
				item = owner.itemFactory.createItem();
			}
			if (item == null) {
				item = GridList.createDefaultItem();
			}
			view = item.getView();
		} else {
			view = convertView;
			// Recycled views carry their ItemAdapter in the tag, set below on first creation.
			item = (ItemAdapter) view.getTag();
		}
		// 设置当前的position
		item.position = position;
		view.setTag(item);
		if (owner.extra != null) {
			ExtraInfo info = owner.extra;
		}
		// 绑定数据进去
		item.setData(o);
		return view;
	}
}
