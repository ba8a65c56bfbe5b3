/*
 * Lists the videos of one activity and opens the player on a tap. It pages by offset or by
 * creation date, depending on sortType. A header button opens a sort dialog, and
 * SortChangeListener writes the choice back into sortType before reloading pullList. The fragment
 * registers with ActivityManager in setupViews and reloads only when a UGC deletion is reported.
 */
package com.ralnenix.common.huodong;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.play.ugc.UgcPlayActivity;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.PullRefreshList;
import com.ralnenix.common.titlebar.AsyncImageView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.listener.ActivityManager;
import com.ralnenix.karaoke.listener.ActivityManager.ActivityListener;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class ActivityMvFragment extends BaseListFragment implements ItemClickListener2, ListDataSource, ActivityListener
{
	/**活动id*/
	public int activityId;
	/**排序方式，0或1，对应请求参数key*/
	int sortType = 0;
	PullRefreshList pullList;
	/**是否马上播放视频*/
	public boolean autoPlay;
	/**搜索内容*/
	public String queryText;
	ContainerView sortHeader;
	public ActivityMvFragment()
	{
		showMore = true;
		showBack = true;
	}
	
	/**
	 * With sort 0 it pages by offset: start is the number of items loaded, e.g. 36 after two
	 * pages. With sort 1 it pages by the activity_createdate of the last loaded item, so at least
	 * one item must already be loaded. Any other sortType sends neither start nor key.
	 */
	@Override
	public JsonWrapper findItem(ArrayList items)
	{
		JsonWrapper params = new JsonWrapper();
		params.putInt("activity_id", activityId);
		params.putInt("length", 18);
		if(sortType == 0)
		{
			params.putInt("start", items.size());
			params.putInt("key", 0);
		}
		else if(sortType == 1)
		{
			params.putObject("start_time", ((JsonWrapper) items.get(items.size()-1)).getString("activity_createdate"));
			params.putInt("key", 1);
		}
		return params;
	}
	
	@Override
	protected void initMainView()
	{
		super.initMainView();
		mainView.setTitle(queryText);
	}

	@Override
	
	public void onItemClick2(PullListContainer parent, ArrayList list,
			int index, ItemAdapter view)
	{
		// Passes the whole list and the tapped index, with no header offset.
		UgcPlayActivity.start(getActivity(), list, index, autoPlay);
	}

	/**
	 * First page: start 0 for sort 0, or an empty start_time for sort 1. It asks for 19 items,
	 * while later pages ask for 18.
	 */
	@Override
	public JsonWrapper getCurrentItem() 
	{
		JsonWrapper params = new JsonWrapper();
		params.putInt("activity_id", activityId);
		params.putInt("length", 19);
		if(sortType == 0)
		{
			params.putInt("start", 0);
			params.putInt("key", 0);
		}
		else if(sortType == 1)
		{
			params.putObject("start_time", "");
			params.putInt("key", 1);
		}
		return params;
	}

	@Override
	public String getSearchKeyword() {
		return "/tlcysns/activity/activityMvList.action";
	}

	@Override
	public String getListType() {
		return "content";
	}

	@Override
	public ItemAdapter createViewHolder() {
		return new ActivityMvItemView(getActivity());
	}

	@Override
	public void onActivityCreate()
	{

	}

	@Override
	public void onActivityDelete()
	{

	}
	
	/**
	 * Of the three events, only UGC deletion reloads this list.
	 */
	@Override
	public void onActivityUGCDelete()
	{
		pullList.clearItems();
		pullList.requestData();
	}
	
	@Override
	protected void initMoreButton()
	{
		// The container wraps moreButton and takes the click, which onClick below routes to
		// onMoreClick.
		sortHeader = new ContainerView(getActivity());
		sortHeader.setScaledSize(160, -1);
		moreButton = new AsyncImageView(getActivity(), 102, 102);
		sortHeader.setOnClickListener(this);
		moreButton.setBackgroundRes(R.drawable.k30_zb_pm_gd);
		sortHeader.addView(moreButton, 13);
		listView.addView(sortHeader, 11, 15);
	}
	
	@Override
	public void onClick(View v)
	{
		if(v == sortHeader.getView())
		{
			onMoreClick();
		}
		else
		{
			super.onClick(v);
		}
	}
	
	@Override
	protected void onMoreClick()
	{
		super.onMoreClick();
		ChoiceDialog menu = new ChoiceDialog(getActivity());
		String[] items = getResources().getStringArray(R.array.home_pager_infor_refresh);
		// The current sortType is preselected, and the chosen index becomes the new sortType. So
		// the array order has to match sort values 0 and 1.
		menu.setItems(items,sortType);
		menu.setItemClickListener(new SortChangeListener(this));
		menu.show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// pullList is created in setupViews, which must run before this point in super.onCreate.
		pullList.requestData();
	}
	
	@Override
	protected void setupViews()
	{
		super.setupViews();
		// Registered here and removed in onDestroy.
		ActivityManager.defaultManager().addListener(this);
		pullList = new PullRefreshList(getActivity(), 1, this,AppUtils.scaleWidth((Context) getActivity(), 5));
		pullList.setPullRefreshEnabled(true);
		pullList.setOnItemClickListener(this);
		// The list is offset down by the title bar height.
		pullList.setMargins(0,titleBarHeight,-1,-1);
		contentView.addView((ListBindable) pullList);
	}
	
	@Override
	public void onDestroy()
	{
		ActivityManager.defaultManager().removeListener(this);
		super.onDestroy();
	}
}
