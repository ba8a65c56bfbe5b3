/*
 * Shows a paged list of the users that a given user follows, using a fragment that feeds and
 * handles a PagedListView. Requests are built as JsonWrapper arguments in pages of 30:
 * getCurrentItem builds the first page and findItem builds each next page. parseIntent reads
 * userId from the hosting activity's intent when initMainView runs. Whether userId equals the
 * logged-in user's id then decides the title, the empty-list toast, whether a search header exists
 * and how a clicked position maps to a data row. The sort button opens a ChoiceDialog, and its
 * SortChoiceListener writes sortType back here and reloads the list.
 */
package com.ralnenix.common.profile;

import android.content.Intent;
import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.HeaderViewProvider;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.ui.list.SearchBar;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

/**
 * 主页关注列表(好友名单)
 */
public class AttentionListActivity extends BaseListFragment implements AdapterDataListener, ListDataSource, ItemClickListener2, HeaderViewProvider {
	/**
	 * 其它用户ID
	 */
	public int userId;
	/**
	 * sort type
	 */
	public int sortType = 1;
	
	/**
	 * 排序选项文字
	 */
	public static String sortOptions[];
	/**好友名单列表*/
	protected PagedListView listView;
	/**
	 * search button
	 */
	SearchBar searchButton;

	/**
	 * constructor 
	 */
	public AttentionListActivity() {
		showMore = true;
	}

	@Override
	public JsonWrapper findItem(ArrayList data) {
		// Builds the request for the next page: start is the number of rows already loaded, so
		// after two pages of 30 it is 60. The sort order comes from sortType.
		JsonWrapper args = new JsonWrapper();
		args.putInt("userid", userId);
		args.putInt("start", data.size());
		args.putInt("length", 30);
		args.putInt("is_sort", 1);
		args.putInt("sortid", 0);
		args.putInt("sort", sortType);
		return args;
	}
	
	@Override
	protected void initMainView(){
		super.initMainView();
		parseIntent();
	}
	
	/**
	 * 列表监听方法
	 */
	@Override
	public void onItemClick2(PullListContainer container, ArrayList source, int index, ItemAdapter which) {
		// Without a network connection only a toast is shown and no page is opened.
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			AppUtils.showToast(getActivity(),
					AppUtils.getString2(getActivity(), R.string.network_eror));
		} else {
			JsonWrapper data;
			// Only the owner's own list has the search header (see getHeaderView), which takes
			// list position 0, so the index is shifted back by one to reach the data row.
			if (AppSettings.settingsModel.getUserId() == userId) {
				data = (JsonWrapper) source.get(index - 1);
			} else {
				data = (JsonWrapper) source.get(index);
			}
			// This local userId shadows the field. Rows may carry the id as userId or userid and
			// the name as nickName or nickname, with the camel-case key checked first. If neither
			// key is present, the id stays 0 and the name stays null, and both are passed on as
			// they are.
			int userId = 0;
			if(data != null){
				if (data.has("userId")) {
		            userId = data.getInt("userId");
		        } else if (data.has("userid")) {
		        	userId = data.getInt("userid");
		        }
			}
			String nickName = null;
			if(data!=null){
				if (data.has("nickName")) {
		            nickName = data.getString("nickName");
		        } else if (data.has("nickname")) {
		            nickName = data.getString("nickname");
		        }
			}
			ChatOpener.openHomePage(getActivity(), userId, nickName);
		}
	}
	
	@Override
	public JsonWrapper getCurrentItem() {
		// Differs from findItem only in start, which is fixed at 0, so it always asks for the
		// first 30 rows under the current sortType.
		JsonWrapper args = new JsonWrapper();
		args.putInt("userid", userId);
		args.putInt("start", 0);// 从第一条开始
		args.putInt("length", 30);
		args.putInt("is_sort", 1);
		args.putInt("sortid", 0);
		args.putInt("sort", sortType);
		return args;
	}

	@Override
	public String getSearchKeyword() {
		// Returns the server action path for this list rather than a keyword.
		return "/tlcysns/maiba/attentionuserlist.action";
	}

	@Override
	public String getListType() {
		return "information";
	}
	
	/**
	 * 暂无名单提示
	 */
	@Override
	public void refresh() {
		// The empty-list toast uses a different string for the owner's own list than for another
		// user's list.
		if(userId == AppSettings.settingsModel.getUserId()){
			AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(),R.string.wo_nhmygzbro));
		}else{
			AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(),R.string.wo_thmygzbro));
		}
	}
	@Override
	public void goBack() {
		// Sets result code 1004 on the hosting activity before the base class goes back, so the
		// caller receives it.
		getActivity().setResult(1004);
		super.goBack();
	}
	/**
	 * method for parsing data intent
	 */
	protected void parseIntent() {
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			// If the extra is missing, userId becomes 0. The title text then depends on whether
			// that id is the logged-in user's.
			userId = intent.getIntExtra("other_user_id", 0);
			if (userId == AppSettings.settingsModel.getUserId()) {
				mainView
						.setText(AppUtils.getString2(getActivity(),
								R.string.wo_wdgz));
			} else {
				mainView
						.setText(AppUtils.getString2(getActivity(),
								R.string.wo_tdgz));
			}
		}
	}

	/**
	 * 创建列表条目适配器
	 */
	@Override
	public ItemAdapter createViewHolder() {
		return new UserInfoItemView(getActivity(),
				AppUtils.scaleWidth(getActivity(), 202));
	}
	
	/**
	 * header of listview
	 */
    @Override
	public View getHeaderView() {
		// The search header exists only on the owner's own list. Returning null means no header
		// row, which is why onItemClick offsets the index only in that case.
		if (userId != AppSettings.settingsModel.getUserId()) {
			return null;
		}
    	searchButton = new SearchBar(getActivity());
    	// This fragment is the header's click listener, so a tap on it reaches onClick and opens
    	// the search.
    	searchButton.setOnClickListener(this);
    	searchButton.setHint(AppUtils.getString2(getActivity(),R.string.wo_zqbgzzss));
        return searchButton.getView();
    }
    
	@Override
	protected void initMoreButton() {
		super.initMoreButton();
		// Relabels the base class's more button as the sort button, whose tap leads to
		// onMoreClick.
		moreButton.setText(AppUtils.getString2(getActivity(), R.string.wo_paixu));
	}

	@Override
	protected void onMoreClick() {
		sortOptions = this.getResources().getStringArray(R.array.wo_attention_paixu);
		ChoiceDialog dialog = new ChoiceDialog(getActivity());
		// Maps sortType 1, 2 and 3 to dialog positions 0, 1 and 2, and any other value to 2.
		// SortChoiceListener performs the reverse mapping.
		int sel = sortType == 1 ? 0 : (sortType == 2 ? 1 : 2 );
		dialog.setItems(sortOptions,sel);
		dialog.setItemClickListener(new SortChoiceListener(this));
		dialog.show();
	}
	
	/**
	 * 打开关注好友搜索
	 */
	protected void openSearch() {
		SearchAttentionFriendsActivity.start(getActivity());
	}
	
	/**
	 * manage click event
	 */
	@Override
	public void onClick(View v) {
		// Back and more taps are passed to the base handler, and a tap on the search header opens
		// the friend search.
		if (v == backButton.getView()) {
			super.onClick(v);
		} else if (v == moreButton.getView()) {
			super.onClick(v);
		} else if(v == searchButton.getView()){
			openSearch();
		}
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		listView = new PagedListView(getActivity(), 1,this, this);
		listView.setLayout(0, 145, -1, -1);
		listView.setItemClickListener(this);
		listView.setAdapterDataListener(this);
		listView.setDataSource(this);
		contentView.addChild(listView);
		// The first load starts only after the list has been given this fragment as item click
		// listener, data listener and data source.
		listView.loadData();
	}
}
