/*
 * A fragment that lists a user's album pictures in a pull-to-refresh list and hands the tapped
 * picture back to the calling activity. setupViews builds the list with this fragment as its data
 * source, click listener and adapter-data listener. onCreate then starts loading, which relies on
 * listView having already been set. The list pulls the server action path, the list type and paged
 * request parameters from this class, thirty items at a time.
 */
package com.ralnenix.common.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.PullRefreshList;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public class UserAlbumPicActivity extends BaseListFragment implements
		AdapterDataListener, ItemClickListener2,
		ListDataSource {
	/**
	 * Both request builders read this field, so it must be set before the list loads.
	 */
	public int userId;
	PullRefreshList listView;

	@Override
	protected void initMainView() {
		super.initMainView();
		mainView.setText2(AppUtils.getString2(getActivity(), R.string.tlxc));
	}

	@Override
	public void onItemClick2(PullListContainer view, ArrayList list, int position,
			ItemAdapter itemAdapter) {

		// The hosting activity's own launch intent is reused as the result, so any extras it
		// already carried are returned too.
		Intent intent = getActivity().getIntent();
		JsonWrapper w = (JsonWrapper) list.get(position);
		intent.putExtra("back_header_id", w.getInt("picId"));
		intent.putExtra("back_cover_url", w.getString("imageUrl"));
		intent.putExtra("back_header_url", w.getString("smallimageUrl"));
		// back_header_url and back_work_cover_url both receive the same small image URL.
		intent.putExtra("back_work_cover_url", w.getString("smallimageUrl"));
		// The result code is 20000, and the activity finishes right after with an animation.
		getActivity().setResult(20000, intent);
		ActivityTransition.finishWithAnimation(getActivity());
	}

	@Override
	public void refresh() {
		// This only shows a toast with the R.string.xc_null text; no reload is started here.
		AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.xc_null));
	}

	@Override
	public ItemAdapter createViewHolder() {
		return new AlbumPicAdapter(this,getActivity());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView.loadData();
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		listView = new PullRefreshList(getActivity(), 1, this, 5);
		listView.prepare();
		listView.setMargins(0, titleBarHeight, -1, -1);
		listView.setItemClickListener(this);
		listView.setAdapterDataListener(this);
		this.contentView.addChildWidget((ListBindable) listView);
	}

	@Override
	public String getSearchKeyword() {
		return "/tlcysns/maiba/getUserAlbumPicList.action";
	}

	@Override
	public JsonWrapper getCurrentItem() {
		JsonWrapper httpJson2 = new JsonWrapper();
		httpJson2.putInt("userid", userId);
		// The first page is requested with start 0 and length 30.
		httpJson2.putInt("start", 0);
		httpJson2.putInt("length", 30);
		return httpJson2;
	}

	@Override
	public JsonWrapper findItem(ArrayList list) {
		JsonWrapper httpJson2 = new JsonWrapper();
		httpJson2.putInt("userid", userId);
		// The next page starts at the number of items already loaded. For example, after 30 items
		// it asks for start 30, length 30.
		httpJson2.putInt("start", list.size());
		httpJson2.putInt("length", 30);
		return httpJson2;
	}

	@Override
	public String getListType() {
		return "userAlbumPicList";
	}

	

}
