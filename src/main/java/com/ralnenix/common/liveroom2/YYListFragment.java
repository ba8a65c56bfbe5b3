package com.ralnenix.common.liveroom2;

import android.view.ViewGroup;

import com.ralnenix.common.activity.base.RefreshableFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.PullListPanel;
import com.ralnenix.common.ui.list.ViewHolderFactory;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

/**
 * The "YY" page of the live tab: the YY rooms grouped under tabs (GiftTabData: one tab a group),
 * a GiftTabBar over the list of the chosen group. A tap opens the YY room.
 */
public final class YYListFragment extends RefreshableFragment implements TabSelectListener, OnItemClickListener,
		ItemClickListener2, ViewHolderFactory {

	GiftTabData tabData = new GiftTabData();
	GiftTabBar tabBar;
	PullListPanel list;
	NetworkListLoader loader;

	@Override
	protected final void setupViews() {
		super.setupViews();
		list = new PullListPanel(getActivity(), this);
		list.setMarginsDp(0, 146, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		list.setItemClickListener(this);
		contentView.addChildWidget((ListBindable) list);
	}

	@Override
	public final void refresh2() {
		if (tabBar == null) {
			loader = new NetworkListLoader(getActivity(), "/tlcysns/room/yyRoomList.action", "");
			loader.setListener(new YYListCallback(this));
			loader.onOpen();
		}
	}

	final void showTabs(JsonWrapper response) {
		tabData.parse(response);
		ArrayList names = tabData.getNames();
		if (names.size() == 0) {
			return;
		}
		tabBar = new GiftTabBar(getActivity(), names.size(), this);
		tabBar.setTitles((String[]) names.toArray(new String[names.size()]));
		tabBar.setSizeDp(ViewGroup.LayoutParams.MATCH_PARENT, 146);
		contentView.addChildWidget(tabBar);
		onTabSelected(0);
	}

	@Override
	public final void onTabSelected(int index) {
		tabBar.select(index);
		list.setItems(new ArrayList((ArrayList) tabData.getLists().get(index)));
	}

	@Override
	public final void onItemClick2(PullListContainer container, ArrayList items, int position, ItemAdapter holder) {
		onItemClick(position);
	}

	@Override
	public final void onItemClick(int position) {
		LiveRoomInfo room = (LiveRoomInfo) list.getItems().get(position);
		YYLiveRoomActivity.start(getActivity(), room.getLivingSubChid(), room.getLivingChid());
	}

	@Override
	public final ItemAdapter createViewHolder() {
		return new YYRoomItemView(getActivity());
	}
}
