/*
 * Searches users by keyword and lists them in a PagedListView; tapping a row opens that user's
 * home page. getSearchKeyword gives the request path and getListType the "userList" key.
 * getCurrentItem builds the first page, findItem each later page with start equal to the rows
 * loaded, and getSongs copies each result array into a list. The list is created in initResultList
 * and loads only when search() calls startLoad.
 */
package com.ralnenix.common.group;

import android.content.Context;

import com.ralnenix.common.activity.base.BaseSearchActivity;
import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class UserSearchFragment extends BaseSearchActivity implements AdapterDataListener,
		ListSelectionListener, ItemClickListener2, ListDataSource {
	PagedListView listView;

	@Override
	public final JsonWrapper getCurrentItem() {
		JsonWrapper jsonWrapper = new JsonWrapper();
		jsonWrapper.putObject("keyword", this.keyword);
		jsonWrapper.putInt("start", 0);
		// Pages hold 10 rows, so the first request covers rows 0 to 9.
		jsonWrapper.putInt("length", 10);
		return jsonWrapper;
	}

	@Override
	public final void onItemClick2(PullListContainer listView, ArrayList arraylist, int i, ItemAdapter itemAdapter) {
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.network_eror));
			return;
		}
		int userId = 0;
		JsonWrapper jsonWrapper = (JsonWrapper) arraylist.get(i);
		// Results may use camel-case or lower-case keys. When neither key is present, userId stays
		// 0 and nickName stays null, and both are still passed to openHomePage.
		if (jsonWrapper.hasKey("userId")) {
			userId = jsonWrapper.getInt("userId");
		} else if (jsonWrapper.hasKey("userid")) {
			userId = jsonWrapper.getInt("userid");
		}
		String nickName = null;
		if (jsonWrapper.hasKey("nickName")) {
			nickName = jsonWrapper.getString("nickName");
		} else if (jsonWrapper.hasKey("nickname")) {
			nickName = jsonWrapper.getString("nickname");
		}

		ChatOpener.openHomePage(getActivity(), userId, nickName);
	}

	@Override
	public final JsonWrapper findItem(ArrayList arraylist) {
		JsonWrapper jsonWrapper = new JsonWrapper();
		jsonWrapper.putObject("keyword", this.keyword);
		jsonWrapper.putInt("start", arraylist.size());
		// After two full pages, this sends start 20 with length 10.
		jsonWrapper.putInt("length", 10);
		return jsonWrapper;
	}

	@Override
	public final String getSearchKeyword() {
		return "/tlcysns/maiba/findUser.action";
	}

	@Override
	public final String getListType() {
		return "userList";
	}

	@Override
	public final void refresh() {
		// Only shows a message; nothing is reloaded.
		AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_myzdfhtjdr));

	}

	@Override
	public final ItemAdapter createViewHolder() {
		return new UserSearchItemView(this, getActivity(), AppUtils.scaleWidth((Context) getActivity(), 202));
	}

	@Override
	protected final String getHint() {
		return AppUtils.getString2(getActivity(), R.string.wo_qsrnccz);
	}

	@Override
	protected final void search() {
		// listView must already exist, so initResultList has to run before the first search.
		listView.startLoad();
	}

	@Override
	public final ArrayList getSongs(boolean isFirstPage, JsonWrapper result[]) {
		ArrayList arraylist = new ArrayList();
		if (isFirstPage) {
			arraylist.clear();
		}
		for (int j = 0; j < result.length; j++)
			arraylist.add(result[j]);

		return arraylist;
	}

	@Override
	protected final void initResultList() {
		// Unlike the group list, this PagedListView gets a single listener argument and no
		// setDataSource call.
		listView = new PagedListView(getActivity(), 1, this);
		listView.setSelectionListener(this);
		listView.setMargins(0, this.titleHeight, -1, -1);
		listView.setOnListItemClickListener(this);
		listView.setAdapterDataListener(this);
		this.contentView.addChild((ListBindable) listView);
	}

	@Override
	protected final void initViews() {
		// The list is built by initResultList, which the search screen calls once the title bar
		// height is known.
		super.initViews();
	}

}
