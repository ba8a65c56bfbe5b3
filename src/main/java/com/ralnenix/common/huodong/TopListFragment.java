/*
 * Shows a ranking as a full-size paged list filled from the top-list action. Both request builders
 * return empty JSON, so every page is requested without parameters. setupViews creates the list
 * and onCreate starts the first load.
 */
package com.ralnenix.common.huodong;

import android.os.Bundle;

import com.ralnenix.common.activity.base.RefreshableFragment;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

/**
 * @describe:排行榜
 */

public final class TopListFragment extends RefreshableFragment implements ListDataSource {

	PagedListView listView;

	public TopListFragment() {
		super();
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		listView = new PagedListView(getActivity(), 0, this);
		listView.setBounds(0, 0, -1, -1);
		contentView.addView(listView);
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Uses the list built in setupViews, so setupViews must have run by the time
		// super.onCreate returns.
		listView.loadData();
	}

	@Override
	public final String getSearchKeyword() {
		return "/tlcysns/topList/getTopStartsList.action";
	}

	@Override
	public final JsonWrapper findItem(ArrayList itemList) {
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
	public final ItemAdapter createViewHolder() {
		// The third size argument is screenWidth*257/1080 with integer division; for example, 1080
		// gives 257 and 720 gives 171.
		return new ActivityRankItemView(getActivity(), screenWidth, screenWidth * 257 / 1080);
	}
}
