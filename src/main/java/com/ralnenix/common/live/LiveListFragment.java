package com.ralnenix.common.live;

import android.os.Bundle;
import android.view.View;

import com.ralnenix.common.activity.base.RefreshableFragment;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

/**
 * The "Living" page of the live tab: the karaoke rooms that are open now. A tap opens the room.
 */
public final class LiveListFragment extends RefreshableFragment implements ListDataSource, ItemClickListener2 {

	PagedListView list;

	@Override
	protected final void setupViews() {
		super.setupViews();
		list = new PagedListView(getActivity(), 1, this);
		list.setMarginsDp(0, 0, -1, -1);
		list.setItemClickListener(this);
		contentView.addChildWidget(list);
	}

	/**
	 * The first page of the live tab is shown without a page change, so it loads once its list
	 * exists.
	 */
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refresh2();
	}

	@Override
	public final void refresh2() {
		if (list.getItems() == null || list.getItems().size() == 0) {
			list.startLoad();
		}
	}

	@Override
	public final void onItemClick2(PullListContainer container, ArrayList items, int position, ItemAdapter holder) {
		JsonWrapper room = (JsonWrapper) items.get(position);
		LiveRoomActivity.start(getActivity(), room.getString("roomName"), room.getInt("roomId"), room.getInt("roomNumber"));
	}

	@Override
	public final JsonWrapper findItem(ArrayList items) {
		JsonWrapper params = new JsonWrapper();
		params.putInt("start", items.size());
		params.putInt("size", 30);
		return params;
	}

	@Override
	public final JsonWrapper getCurrentItem() {
		return findItem(new ArrayList());
	}

	@Override
	public final String getSearchKeyword() {
		return "/tlcysns/room/roomList.action";
	}

	@Override
	public final String getListType() {
		return "roomList";
	}

	@Override
	public final ItemAdapter createViewHolder() {
		return new SearchRoomItemView(getActivity());
	}
}
