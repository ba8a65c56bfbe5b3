/*
 * A BaseAdapter that shows the owning PullListPanel's items list and takes its count from that
 * list. Rows are built by the panel's holder factory or by its default holder.
 */
package com.ralnenix.common.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class PullListAdapter extends BaseAdapter {
    final PullListPanel owner;

    public PullListAdapter(PullListPanel pullListPanel) {
        this.owner = pullListPanel;
    }

    @Override
    public final int getCount() {
    	if (owner.items == null) {
    		return 0;
    	}
    	return owner.items.size();
    }

    /**
     * Rows are not exposed by position here; callers read them from the panel's list.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View tempView = null;
    	final Object data = this.owner.items.get(position);
        // a custom view from the provider replaces the regular item view
        if (this.owner.headerProvider != null && (tempView = this.owner.headerProvider.getCustomView()) != null) {
        	view = tempView;
            return view;
        }
        ItemAdapter holder = null;
        // A new row gets a holder from the factory, or from the panel's default when that yields
        // none. A recycled row reuses the holder kept in its tag.
        if (view == null) {
            if (this.owner.viewHolderFactory != null) {
                holder = this.owner.viewHolderFactory.createViewHolder();
            }
            if (holder == null) {
                holder = this.owner.createDefaultHolder();
            }
            view = holder.getView();
        } else {
            holder = (ItemAdapter) view.getTag();
        }
        // The position is set before the bind listener runs and before setData, so both see the
        // current row.
        holder.position = position;
        view.setTag(holder);
        if (this.owner.itemBinder != null) {
            this.owner.itemBinder.onBindHolder(holder);
        }
        holder.setData(data);
        return view;
    }
}
