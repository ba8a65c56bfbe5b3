/*
 * Shows a paged list of activities under a search bar header, and supplies the list's request
 * parameters, endpoint and row views itself. filterType selects the query. Value 3 switches to the
 * collection endpoint with its own page size and enables deletion by long press; other values are
 * sent as the type parameter. A reload that cannot run yet, because the views are not built or
 * because an ActivityManager event arrived, is recorded in pendingRefresh and carried out in
 * setupViews or onResume. The time field of each response is kept in lastTime and pushed into
 * every bound row, so the countdowns use it.
 */
package com.ralnenix.common.huodong;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ralnenix.common.activity.base.RefreshableFragment;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.HeaderViewProvider;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemBindListener2;
import com.ralnenix.common.ui.list.ItemLongClickListener;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.ui.list.CountCallback;
import com.ralnenix.common.ui.list.SearchBar;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.listener.ActivityManager;
import com.ralnenix.karaoke.listener.ActivityManager.ActivityListener;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.LoadingDialogManager;

import java.util.ArrayList;

public final class ActivityListFragment extends RefreshableFragment implements View.OnClickListener,
		AdapterDataListener, CountCallback, HeaderViewProvider, ItemBindListener2, ItemClickListener2,
		ItemLongClickListener, ListDataSource, ActivityListener
{
	/**
	 * -1 means no filter has been chosen yet; see isFilterSet.
	 */
	int filterType = -1;
	String lastTime;
	SearchBar searchBar;
	PagedListView contentList;
	/**
	 * Set when a reload is due but has to wait. Whichever of setupViews or onResume performs the
	 * reload clears it.
	 */
	public boolean pendingRefresh = false;

	@Override
	protected void setupViews()
	{
		super.setupViews();
		contentList = new PagedListView(getActivity(), 1, this, this);
		contentList.setBounds(0, 0, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		contentList.setOnItemClickListener(this);
		contentList.setItemLongClickListener(this);
		contentList.setItemBindListener(this);
		contentList.setResponseListener(this);
		contentList.setEmptyListener(this);
		contentView.addView((ListBindable) contentList);

		// Covers setFilterType being called before the list existed.
		if (pendingRefresh)
		{
			pendingRefresh = false;
			contentList.clearItems();
			contentList.requestData();
		}
	}

	/**
	 * show_type 0 opens the native activity page, and 1 opens the web page with the start time and
	 * password. Any other value opens nothing.
	 */
	public static void openActivity(Activity act, JsonWrapper item)
	{
		if (item != null)
		{
			int actId = item.getInt("activity_id");
			int iType = item.getInt("show_type");
			String actName =item.getString("activity_name");
			if (iType == 0)
			{
				ActivityMainPageActivity.start(act, actId,actName);
			}
			else if (iType == 1)
			{
				ActivityMainWebActivity.start(act, actId,actName, item.getString("activity_start_time"), item.getString("pass_word"), "");
			}
		}
	}

	@Override
	public void onItemClick2(PullListContainer parent, ArrayList list, int index, ItemAdapter view)
	{
		// Index 0 is ignored and element index - 1 is taken, matching one header row (the search
		// bar) ahead of the data. For example, tapping index 3 opens list element 2.
		if (list != null && list.size() > 0 && index > 0)
		{
			openActivity(getActivity(), (JsonWrapper) list.get(index - 1));
		}
	}

	@Override
	public JsonWrapper findItem(ArrayList items)
	{
		JsonWrapper params;
		if (filterType != 3)
		{
			params = new JsonWrapper();
			params.putInt("type", filterType);
			params.putInt("key", 0);
			params.putInt("start", items.size());
			params.putInt("length", 18);

		}
		else
		{
			params = new JsonWrapper();
			params.putInt("start", items.size());
			params.putInt("length", 20);
		}
		return params;
	}

	/**
	 * Before setupViews it only stores the type and defers the load. Afterwards it reloads when
	 * the type changes or the list is empty; the same type with items already shown does nothing.
	 */
	public final void setFilterType(int type)
	{
		if (contentList == null)
		{
			pendingRefresh = true;
			filterType = type;
		}
		else if (filterType != type || contentList.getItems().size() == 0)
		{
			filterType = type;
			contentList.clearItems();
			contentList.requestData();
		}
	}

	/**
	 * Every row comes from createViewHolder as an ActivityItemView, so the cast holds. Each row
	 * gets the latest server time before it shows data.
	 */
	@Override
	public void onBindHolder(ItemAdapter itemView)
	{
		((ActivityItemView) itemView).setCurrentTime(lastTime);
	}

	/**
	 * Keeps the time field of each list response for onBindHolder to hand to the rows.
	 */
	@Override
	public void onSongSelected(JsonWrapper response, boolean fromServer)
	{
		lastTime = response.getString("time");
	}

	/**
	 * Acts only in collection mode. It asks for confirmation, with CollectionDeleteListener
	 * attached as the dialog's cancel listener. The listener carries the id of element index - 1,
	 * the same header offset as for clicks.
	 */
	@Override
	public void onItemLongClick2(ArrayList items, int index)
	{
		if (filterType == 3)
		{
			ConfirmDialog2 dr = new ConfirmDialog2(getActivity());
			dr.setMessage(AppUtils.getString2(getActivity(),R.string.nqdyscchd));
			int id = ((JsonWrapper) items.get(index - 1)).getInt("id");
			dr.setCancelListener(new CollectionDeleteListener(this, id));
			dr.show();
		}
	}

	LoadingDialogManager loadingDialog;

	/**
	 * Sends the delete request. DeleteRequestCallback supplies the id parameter and reloads the
	 * list when a response arrives.
	 */
	public void deleteCollection(int id)
	{
		loadingDialog = new LoadingDialogManager(getActivity());
		NetworkListLoader request = new NetworkListLoader(getActivity(), "/tlcysns/activity/deleteMyCollection.action", "");
		request.setActionListener(new DeleteRequestCallback(this, id));
		request.execute();
	}

	/**
	 * Parameters for the first page, which always start at 0; otherwise they have the same shape
	 * as in findItem.
	 */
	@Override
	public JsonWrapper getCurrentItem()
	{
		JsonWrapper params;
		if (filterType != 3)
		{
			params = new JsonWrapper();
			params.putInt("type", filterType);
			params.putInt("key", 0);
			params.putInt("start", 0);
			params.putInt("length", 18);

		}
		else
		{
			params = new JsonWrapper();
			params.putInt("start", 0);
			params.putInt("length", 20);
		}
		return params;
	}

	@Override
	public String getSearchKeyword()
	{
		// Collection mode uses its own endpoint; every other filter shares the activity list
		// endpoint.
		if (filterType == 3)
		{
			return "/tlcysns/activity/getMyCollection.action";
		}
		return "/tlcysns/activity/getActivityList.action";
	}

	@Override
	public String getListType()
	{
		return "content";
	}

	@Override
	public void refresh()
	{
		if (filterType == 3)
		{
			AppUtils.showToast(getActivity(),AppUtils.getString2(getActivity(), R.string.nhmyschd));
		}
		else
		{
			AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.myfhtjdhd));
		}
	}

	@Override
	public ItemAdapter createViewHolder()
	{
		// Row height keeps a 253/1080 ratio to the screen width, e.g. 253 px on a 1080 px screen,
		// and ActivityItemView centres its logo within that height.
		return new ActivityItemView(getActivity(), screenWidth, screenWidth * 253 / 1080);
	}

	@Override
	public View getHeaderView()
	{
		searchBar = new SearchBar(getActivity());
		searchBar.setHint(AppUtils.getString2(getActivity(), R.string.qsrhdmc));
		searchBar.setOnClickListener(this);
		return searchBar.getView();
	}

	public final boolean isFilterSet()
	{
		return filterType != -1;
	}

	public final int getFilterType()
	{
		return filterType;
	}

	@Override
	public void onActivityCreate()
	{
		pendingRefresh = true;
	}

	@Override
	public void onActivityDelete()
	{
		pendingRefresh = true;
	}

	@Override
	public void onActivityUGCDelete()
	{
		pendingRefresh = true;
	}

	@Override
	public void onClick(View v)
	{
		if (v == searchBar.getView())
		{
			ActivitySearchActivity.start(getActivity());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered here and removed in onDestroy, so events reach the fragment for its whole
		// life.
		ActivityManager.defaultManager().addListener(this);
	}

	@Override
	public void onDestroy()
	{
		ActivityManager.defaultManager().removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (pendingRefresh && contentList != null)
		{
			pendingRefresh = false;
			contentList.clearItems();
			contentList.requestData();
		}
	}
}
