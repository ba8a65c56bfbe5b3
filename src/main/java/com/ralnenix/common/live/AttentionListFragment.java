/*
 * Shows the signed-in user's online follow list. setupViews creates a PagedListView that uses this
 * fragment as its data source: findItem and getCurrentItem supply request parameters for the path
 * from getSearchKeyword, getSongs filters each returned page, and createViewHolder builds
 * AttentionItemView rows. Row taps open the room through RoomItemClickListener and avatar taps
 * reach onUserAction. AttentionListListener toggles the loading indicator and writes the row count
 * into the title.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

/**
 * 在线关注列表
 */
public final class AttentionListFragment extends BaseListFragment implements UserActionCallback,
		ListSelectionListener, ListDataSource {
	PagedListView refreshListView;
	/**
	 * 列表标题
	 */
	public String title;

	public final int requestCode;

	/** Off: this screen attaches its own list. */
	boolean defaultListEnabled;

	public AttentionListFragment() {
		requestCode = 40000;
	}

	@Override
	public JsonWrapper findItem(ArrayList list) {
		// Builds the next-page request; start is the number of rows already held, so after two
		// pages of 20 the request asks from 40.
		JsonWrapper params = new JsonWrapper();
		params.putInt("userid", AppSettings.settingsModel.getUserId());
		params.putInt("start", list.size());
		params.putInt("length", 20);
		params.putInt("is_sort", 0);
		params.putInt("sortid", 0);
		params.putInt("sort", 1);
		return params;
	}

	@Override
	public ArrayList getSongs(boolean isFirstPage, JsonWrapper[] jsonArray) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < jsonArray.length; i++) {
			JsonWrapper initUser = jsonArray[i];
			// Entries whose friend field is exactly 1 are dropped; every other entry is kept as it
			// is.
			if (initUser.getInt("friend") != 1) {
				list.add(initUser);
			}
		}

		// The toast fires only for the first page, including a first page whose entries were all
		// filtered out; a later page that ends up empty stays silent.
		if (list.size() == 0 && isFirstPage) {
			AppUtils.showToast(getActivity(),
					AppUtils.getString2(getActivity(), R.string.live_nhmygyzzbj));
		}

		return list;
	}

	@Override
	protected void initMainView() {
		super.initMainView();
		title = AppUtils.getString2(getActivity(), R.string.live_zaixiangeyou);
		mainView.setTitle(title);
		// Set after super.initMainView, because setupViews attaches its own PagedListView.
		defaultListEnabled = false;
	}

	@Override
	public void onUserAction(int userId, String userName) {
		ChatOpener.openHomePage(getActivity(), userId, userName);
	}

	@Override
	public JsonWrapper getCurrentItem() {
		// Same parameters as findItem but fixed at start 0, for the first page.
		JsonWrapper params = new JsonWrapper();
		params.putInt("userid", AppSettings.settingsModel.getUserId());
		params.putInt("start", 0);
		params.putInt("length", 20);
		params.putInt("is_sort", 0);
		params.putInt("sortid", 0);
		params.putInt("sort", 1);
		return params;
	}

	@Override
	public String getSearchKeyword() {
		return "/tlcysns/maiba/attentiononlinelist.action";
	}

	@Override
	public String getListType() {
		return "information";
	}

	@Override
	public ItemAdapter createViewHolder() {
		return new AttentionItemView(getActivity(),
				AppUtils.scaleWidth(getActivity(), 223), this);
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		refreshListView = new PagedListView(getActivity(), 1, this);
		refreshListView.setLoadStateListener(new AttentionListListener(this));
		// A top margin of titleBarHeight keeps the list clear of the title bar.
		refreshListView.setMargins(0, titleBarHeight, -1, -1);
		refreshListView.setSelectionListener(this);
		refreshListView.setItemClickListener(new RoomItemClickListener(this));
		contentView.addChildWidget(refreshListView);
		// refreshListView is already assigned here, which AttentionListListener.onHide relies on
		// when it reads the row count.
		refreshListView.load();
	}

}
