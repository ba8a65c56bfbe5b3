package com.ralnenix.common.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.common.ui.list.PullRefreshList;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public class UserAlbumPicActivity extends BaseListFragment implements
		AdapterDataListener, ItemClickListener,
		com.ralnenix.common.ui.widget.ListDataSource {
	public int userId;
	PullRefreshList listView;

	@Override
	protected void initHeader() {
		super.initHeader();
		tipView.setText(AppUtils.getString2(getActivity(), R.string.tlxc));
	}

	@Override
	public void onItemClick(ListBindable view, ArrayList list, int position,
			ItemAdapter itemAdapter) {

		Intent intent = getActivity().getIntent();
		JsonWrapper w = (JsonWrapper) list.get(position);
		intent.putExtra("back_header_id", w.getInt("picId"));
		intent.putExtra("back_cover_url", w.getString("imageUrl"));
		intent.putExtra("back_header_url", w.getString("smallimageUrl"));
		intent.putExtra("back_work_cover_url", w.getString("smallimageUrl"));
		getActivity().setResult(20000, intent);
		ActivityTransition.finishWithAnimation(getActivity());
	}

	@Override
	public void refresh() {
		AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.xc_null));
	}

	@Override
	public ItemAdapter createItemView() {
		return new AlbumPicAdapter(this,getActivity());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView.loadData();
	}

	@Override
	protected void initContent() {
		super.initContent();
		listView = new PullRefreshList(getActivity(), 1, this, 5);
		listView.prepare();
		listView.setMargins(0, topOffset, -1, -1);
		listView.setItemClickListener((ItemClickListener) this);
		listView.setAdapterDataListener((AdapterDataListener) this);
		this.listBinder.addChild((ListBindable) listView);
	}

	@Override
	public String getRequestPath() {
		return "/tlcysns/maiba/getUserAlbumPicList.action";
	}

	@Override
	public JsonWrapper getFirstParams() {
		JsonWrapper httpJson2 = new JsonWrapper();
		httpJson2.putInt("userid", userId);
		httpJson2.putInt("start", 0);
		httpJson2.putInt("length", 30);
		return httpJson2;
	}

	@Override
	public JsonWrapper getMoreParams(ArrayList list) {
		JsonWrapper httpJson2 = new JsonWrapper();
		httpJson2.putInt("userid", userId);
		httpJson2.putInt("start", list.size());
		httpJson2.putInt("length", 30);
		return httpJson2;
	}

	@Override
	public String getListKey() {
		return "userAlbumPicList";
	}

	

}
