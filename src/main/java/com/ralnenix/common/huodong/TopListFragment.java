package com.ralnenix.common.huodong;

import android.os.Bundle;

import com.ralnenix.common.activity.base.BaseContentFragment;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

/**
 * @describe:排行榜
 */

public final class TopListFragment extends BaseContentFragment implements ListDataSource {

	PagedListView listView;

	public TopListFragment() {
		super();
	}

	@Override
	protected final void setupContent() {
		super.setupContent();
		listView = new PagedListView(getActivity(), 0, this);
		listView.setBounds(0, 0, -1, -1);
		screenHelper.addView(listView);
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		listView.loadData();
	}

	@Override
	public final String getSearchKeyword() {
		return "/tlcysns/topList/getTopStartsList.action";
	}

	@Override
	public final JsonWrapper findItem(ArrayList<JsonWrapper> itemList) {
		return new JsonWrapper();
	}

	@Override
	public final String getListType() {
		return "toplist";
	}

	@Override
	public final JsonWrapper getCurrentItem() {
		return new JsonWrapper();
	}

	@Override
	public final ItemAdapter createAdapter() {
		return new ActivityRankItemView(getActivity(), screenWidth, screenWidth * 257 / 1080);
	}
}
