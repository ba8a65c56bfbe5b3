/*
 * Shows a paged list of coin records for userId. setupViews builds the list and registers this
 * fragment as both its data listener and its data source. The list then calls back here for
 * request parameters and for GiftCoinItemView rows, and refresh2 starts the first load. userId
 * must be set before any parameters are built, because every request reads it.
 */
package com.ralnenix.common.me.gift;

import com.ralnenix.common.activity.base.RefreshableFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class GiftCoinFragment extends RefreshableFragment implements AdapterDataListener, ListDataSource {
	PagedListView listView;
	public int userId;

	@Override
	protected final void setupViews() {
		super.setupViews();
		listView = new PagedListView(this.getActivity(), 1, this);
		listView.setBounds(0, 0, -1, -1);
		listView.setDataListener(this);
		contentView.addChild((ListBindable) listView);
	}

	@Override
	public final void refresh2() {
		// Reloads only while the list has no items, so calling this again after data has arrived
		// does nothing.
		if (listView.getItems() == null || listView.getItems().size() == 0) listView.reload();
	}

	@Override
	public final ItemAdapter createViewHolder() {
		return new GiftCoinItemView(this, this.getActivity());
	}

	@Override
	public final JsonWrapper getCurrentItem() {
		// Parameters for the first request: offset 0, ten rows, orderType 0.
		JsonWrapper params = new JsonWrapper();
		params.putInt("userid", userId);
		params.putInt("orderType", 0);
		params.putInt("start", 0);
		params.putInt("length", 10);
		return params;
	}

	@Override
	public final JsonWrapper findItem(ArrayList arrayList) {
		JsonWrapper params1 = new JsonWrapper();
		params1.putInt("userid", userId);
		params1.putInt("orderType", 0);
		// The offset is the size of the passed list, so with 20 entries the request starts at 20
		// and asks for the next ten.
		params1.putInt("start", arrayList.size());
		params1.putInt("length", 10);
		return params1;
	}


	@Override
	public final String getSearchKeyword() {
		return "/tlcysns/gift/receivegiftcoin.action";
	}

	@Override
	public final String getListType() {
		return "list";
	}

	@Override
	public final void refresh() {
		AppUtils.showToast(this.getActivity(), AppUtils.getString2(this.getActivity(), R.string.wo_hwsdlw));
	}
}
