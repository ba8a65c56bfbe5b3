/*
 * Shows gift entries for userId as a pull-to-refresh list. setupViews creates and prepares the
 * list, then registers this fragment as its data listener and source. The list calls back for
 * request parameters and GiftLibraryItemView rows, and refresh2 loads only when the list is empty.
 * Each request asks for 21 rows, where the two other lists ask for 10.
 */
package com.ralnenix.common.me.gift;

import com.ralnenix.common.activity.base.RefreshableFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PullRefreshList;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class GiftLibraryFragment extends RefreshableFragment implements AdapterDataListener, ListDataSource {
	PullRefreshList listView;
	public int userId;

	@Override
	protected final void setupViews() {
		super.setupViews();
		listView = new PullRefreshList(this.getActivity(), 1, this, 0);
		listView.prepare();
		listView.setBounds(0, 0, -1, -1);
		listView.setDataListener(this);
		contentView.addChild((ListBindable) listView);
	}

	@Override
	public final void refresh2() {
		// Does nothing once items exist; the reload runs only for an empty list.
		if (listView.getItems() == null || listView.getItems().size() == 0) listView.reload();
	}

	@Override
	public final ItemAdapter createViewHolder() {
		return new GiftLibraryItemView(this, this.getActivity());
	}

	@Override
	public final JsonWrapper getCurrentItem() {
		// First request: offset 0, 21 rows, orderType 0.
		JsonWrapper params = new JsonWrapper();
		params.putInt("userid", userId);
		params.putInt("orderType", 0);
		params.putInt("start", 0);
		params.putInt("length", 21);
		return params;
	}

	@Override
	public final JsonWrapper findItem(ArrayList arrayList) {

		JsonWrapper params1 = new JsonWrapper();
		params1.putInt("userid", userId);
		params1.putInt("orderType", 0);
		// The offset is the size of the passed list, so 21 entries after one page give start 21.
		params1.putInt("start", arrayList.size());
		params1.putInt("length", 21);
		return params1;
	}

	@Override
	public final String getSearchKeyword() {
		return "/tlcysns/gift/receivegiftnum.action";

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
