/*
 * Searches activities by name and opens the tapped one. The list posts word, start and length to
 * activity/searchActivity.action in blocks of 100 and builds each row as an ActivityItemView. On
 * every bind it passes the row the time that onSongSelected last stored.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.common.activity.base.BaseSearchListActivity;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.CountCallback;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemBindListener2;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class SongSearchFragment extends BaseSearchListActivity implements AdapterDataListener, CountCallback, ItemBindListener2, ItemClickListener2, ListDataSource {
	/**
	 * Static, so the time survives across instances; it stays null until onSongSelected runs.
	 */
	static String selected_time;

	@Override
	public final void onBindHolder(ItemAdapter itemView) {
		((ActivityItemView) itemView).setCurrentTime(selected_time);
	}

	@Override
	public final JsonWrapper findItem(ArrayList items) {
		JsonWrapper params = new JsonWrapper();
		params.putObject("word", keyword);
		// A later block starts after the rows already loaded, for example start 100 after one full
		// block.
		params.putInt("start", items.size());
		params.putInt("length", 100);
		return params;
	}

	@Override
	public final JsonWrapper getCurrentItem() {
		JsonWrapper params = new JsonWrapper();
		params.putObject("word", keyword);
		params.putInt("start", 0);
		params.putInt("length", 100);
		return params;
	}

	@Override
	public final ItemAdapter createViewHolder() {
		// The second size is 253/1080 of the screen width, for example 253 on a screen 1080 pixels
		// wide.
		return new ActivityItemView(getActivity(), screenWidth, screenWidth * 253 / 1080);
	}

	@Override
	public final String getListType() {
		return "content";
	}

	@Override
	public final String getSearchKeyword() {
		return "/tlcysns/activity/searchActivity.action";
	}

	@Override
	protected final String getHint() {
		return this.getResources().getString(R.string.activityName);
	}

	@Override
	protected final void initResultList() {
		super.initResultList();
		((PagedListView) resultList).setParamsProvider(this);
		resultList.setItemClickListener(this);
		resultList.setItemBindListener(this);
		((PagedListView) resultList).setCountCallback(this);
		((PagedListView) resultList).setDataListener(this);
	}

	@Override
	public final void onItemClick2(PullListContainer listView, ArrayList data, int index, ItemAdapter adapter) {
		ActivityListFragment.openActivity(getActivity(), (JsonWrapper) data.get(index));
	}

	@Override
	public final void onSongSelected(JsonWrapper finishTime, boolean needCheck) {
		// Only the time field is kept, and needCheck is ignored.
		selected_time = finishTime.getString("time");
	}

	@Override
	public final ArrayList getSongs(boolean firstBlock, JsonWrapper[] jsonArray) {
		ArrayList items = new ArrayList();
		for (int i1 = 0; i1 < jsonArray.length; i1++) {
			JsonWrapper temp = jsonArray[i1];
			items.add(temp);
		}
		return items;
	}

	@Override
	public final void refresh() {
		// Only shows a toast; nothing is reloaded here.
		AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.myzdfhtjdhd));
	}
}
