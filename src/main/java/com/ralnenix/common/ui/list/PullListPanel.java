/*
 * A pull-to-refresh list panel that owns a mutable items list and a PullListAdapter that reads it.
 * The pull widget comes from the parent's createView, which this class captures as pullList. Each
 * constructor may add header views and then builds and installs the adapter, so any headers are in
 * place before the adapter is set. Item mutators change items and then notify the adapter. Click
 * and long-press events go to listeners, together with the list and the position, once a listener
 * has registered this panel with the ListView.
 */
package com.ralnenix.common.ui.list;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.widget.ImageSwitcherListener;
import com.ralnenix.common.widget.TlcyPullList;

import java.util.ArrayList;

public class PullListPanel extends PullListContainer implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    protected ItemClickListener2 itemClickListener;
    protected ItemLongClickListener itemLongClickListener;
    /**
     * PullListAdapter reads this list directly, so changes made here appear after
     * notifyDataSetChanged.
     */
    protected ArrayList items = new ArrayList();
    public BaseAdapter adapter;
    protected ItemBindListener2 itemBinder;
    /**
     * When set, every row shows this provider's view instead of a bound holder.
     */
    protected ItemViewProvider headerProvider;
    protected TlcyPullList pullList;
    /**
     * PagedListView casts this to ListDataSource when it loads.
     */
    protected ViewHolderFactory viewHolderFactory;
    public PullListPanel(Context context, int type, ViewHolderFactory viewHolderFactory) {
        super(context, type);
        this.viewHolderFactory = viewHolderFactory;
        initAdapter();
        this.pullList.getListView().setBackgroundColor(-1052684);
    }

    public PullListPanel(Context context, int type, ViewHolderFactory viewHolderFactory, HeaderViewProvider global) {
        super(context, type);
        this.viewHolderFactory = viewHolderFactory;
        View header = null;
        // A null provider or a null header view adds no header.
        if (global != null) {
            header = global.getHeaderView();
        }
        if (header != null) {
            this.pullList.getListView().addHeaderView(header);
        }
        initAdapter();
        this.pullList.getListView().setBackgroundColor(-1052684);
    }

    public PullListPanel(Context context, ViewHolderFactory viewHolderFactory) {
        super(context, 0);
        this.viewHolderFactory = viewHolderFactory;
        initAdapter();
        this.pullList.getListView().setBackgroundColor(-1052684);
    }

    public PullListPanel(Context context, ViewHolderFactory viewHolderFactory, HeaderViewsProvider provider) {
        super(context, 3);
        this.viewHolderFactory = viewHolderFactory;
        View[] headers = null;
        if (provider != null) {
            // Each provided view is added as a header in array order; a null array adds none.
            headers = provider.getHeaderViews();
        }
        if (headers == null) {
            headers = null;
        }
        if (headers != null) {
            for (int i = 0; i < headers.length; i++) {
                this.pullList.getListView().addHeaderView(headers[i]);
            }
        }
        initAdapter();
        this.pullList.getListView().setBackgroundColor(-1052684);
    }

    private void clearItemList() {
        // Clears the existing list rather than replacing it, so a list obtained earlier from
        // getItems sees the change.
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList();
        }
    }

    @Override
    protected final View createView(Context context) {
        // Captures the widget the parent builds; the constructors use pullList as soon as super
        // returns, so this must have run by then.
        this.pullList = (TlcyPullList) super.createView(context);
        return this.pullList;
    }

    protected ItemAdapter createDefaultHolder() {
        // Used when the factory is missing or yields no holder; here it returns null, so a
        // subclass must override it whenever no factory supplies holders.
        return null;
    }

    public final void setOnScrollListener2(AbsListView.OnScrollListener listener) {
        ((TlcyPullList) getView()).getListView().setOnScrollListener(listener);
    }

    public final void setViewHolderFactory(ViewHolderFactory viewHolderFactory) {
        this.viewHolderFactory = viewHolderFactory;
    }

    public final void setItemBindListener(ItemBindListener2 binder) {
        this.itemBinder = binder;
    }

    /**
     * This panel is registered with the ListView only here, so clicks are forwarded only after a
     * listener has been set; setItemLongClickListener does the same for long presses.
     */
    public void setItemClickListener(ItemClickListener2 listener) {
        this.itemClickListener = listener;
        this.pullList.getListView().setOnItemClickListener(this);
    }

    public final void setItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
        this.pullList.getListView().setOnItemLongClickListener(this);
    }

    public final void setRefreshListener(ImageSwitcherListener listener) {
        ((TlcyPullList) getView()).setRefreshListener(listener);
    }

    public void addItem(Object item) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(item);
        this.adapter.notifyDataSetChanged();
    }

    public final void setItems(ArrayList items) {
        clearItemList();
        this.items.addAll(items);
        this.adapter.notifyDataSetChanged();
    }

    public final void setPullMode(int mode) {
        this.pullList.setPullMode(mode);
    }

    public final void replaceItems(ArrayList items) {
        clearItemList();
        this.items.addAll(items);
        // Selects the last row so that the list shows its end; with an empty list the position is
        // -1.
        this.pullList.getListView().setSelection(this.items.size() - 1);
        this.adapter.notifyDataSetChanged();
    }

    public final void appendItems(ArrayList items) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.addAll(items);
        this.adapter.notifyDataSetChanged();
    }

    public final void prependItems(ArrayList items) {
        // The new items go before the existing ones and keep their own order.
        this.items.addAll(0, items);
        this.adapter.notifyDataSetChanged();
    }

    public final ListView getListView() {
        return this.pullList.getListView();
    }

    protected void initAdapter() {
        this.adapter = new PullListAdapter(this);
        setAdapter2(this.adapter);
    }

    public final void resetItems() {
        clearItemList();
        this.adapter.notifyDataSetChanged();
    }

    public final void notifyDataChanged() {
        this.adapter.notifyDataSetChanged();
    }

    public final void enableTranscriptMode() {
        // 2 is AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL, so the list scrolls to its last row
        // whenever the data changes.
        this.pullList.getListView().setTranscriptMode(2);
    }

    public final ArrayList getItems() {
        // Returns the live list rather than a copy; edits show only after notifyDataChanged.
        return this.items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long itemId) {
        if (this.itemClickListener != null) {
            // The holder comes from the row's tag, which PullListAdapter.getView sets.
            this.itemClickListener.onItemClick2(this, this.items, index, (ItemAdapter) view.getTag());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long itemId) {
        if (this.itemLongClickListener != null) {
            this.itemLongClickListener.onItemLongClick2(this.items, index);
            // True consumes the long press; with no listener, false leaves the press to the
            // ListView's default handling.
            return true;
        }
        return false;
    }

    // Names that callers use for the members above.
    public final void clearItems() { resetItems(); }
    public final void clear() { resetItems(); }
    public final void clearData() { resetItems(); }
    public final ArrayList getData() { return getItems(); }
    public final ArrayList getDataList() { return getItems(); }
    public final void setData(ArrayList items) { setItems(items); }
    public void refresh3() { notifyDataChanged(); }
    public void setOnItemClickListener(ItemClickListener2 listener) { setItemClickListener(listener); }
    public void setItemHandler(ItemClickListener2 listener) { setItemClickListener(listener); }
    public final void setItemCallback(ItemLongClickListener listener) { setItemLongClickListener(listener); }
    protected ItemAdapter createDefaultItem() { return createDefaultHolder(); }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) { setOnScrollListener2(listener); }
    public final void setOnListItemClickListener(ItemClickListener2 listener) { setItemClickListener(listener); }
    public final void setItemSelectListener(ItemClickListener2 listener) { setItemClickListener(listener); }
    public final void setProgramClickListener(ItemClickListener2 listener) { setItemClickListener(listener); }
}
