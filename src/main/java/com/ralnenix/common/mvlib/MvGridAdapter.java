/*
 * Supplies the grid panel's cells. Each position's JsonWrapper item is bound to a newly built
 * MvItemView2 that is sized from the owner's screenWidth and copies the owner's clearMode.
 */
package com.ralnenix.common.mvlib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

final class MvGridAdapter extends BaseAdapter {
	final MvGridPanel owner;
	ArrayList items;
	public MvGridAdapter(MvGridPanel owner) {
		this.owner = owner;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	public final int getCount() {
		// A null list, as before setItems is first called, shows as an empty grid.
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so every call builds and binds a new cell.
		MvItemView2 v = new MvItemView2(owner.getContext(),owner.screenWidth);
		v.clearMode=owner.clearMode;
		v.bind((JsonWrapper) items.get(position));
		return v.getView();
	}
}
