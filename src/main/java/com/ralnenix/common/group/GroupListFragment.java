/*
 * Shows the groups of the user in userId through a PagedListView, with this fragment acting as its
 * data source. getSearchKeyword gives the request path, getCurrentItem the "userid" parameter, and
 * getListType the "groups" key. When userId is the signed-in user, the screen adds a search header
 * and a create button; for other users both are left out. Tapping a row opens that group's home
 * page. onResume reloads the list when GroupInfoFragment's static groupChanged flag is set.
 */
package com.ralnenix.common.group;

import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.HeaderViewProvider;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.ui.list.SearchBar;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class GroupListFragment extends BaseListFragment implements AdapterDataListener, HeaderViewProvider,
		ItemClickListener2, ListDataSource {
	PagedListView listView;
	TitleButton createButton;
	SearchBar searchButton;
	/**
	 * Compared against the signed-in user's id in several places, so it must be assigned before
	 * the views are built. The title, header and create button are each chosen only once.
	 */
	public int userId;

	public GroupListFragment() {
		this.showMore = true;
	}

	@Override
	protected final void initMainView() {
		super.initMainView();
		if (this.userId == AppSettings.settingsModel.getUserId()) {
			this.mainView.setTitle(getActivity().getResources().getString(R.string.my_Groups));
		} else {
			this.mainView.setTitle(AppUtils.getString2(getActivity(), R.string.wo_tdqz));
		}

	}

	@Override
	public final void onItemClick2(PullListContainer listView, ArrayList arraylist, int i, ItemAdapter itemadapter) {

		if (!AppUtils.isNetworkAvailable(getActivity())) {
			AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.network_eror));
			return;
		}
		JsonWrapper jsonWrapper;

		// the own group list has the search header at position 0
		if (this.userId == AppSettings.settingsModel.getUserId()) {
			// With the header present, the first group arrives as i = 1 and reads
			// arraylist.get(0).
			jsonWrapper = (JsonWrapper) arraylist.get(i - 1);
		} else {
			jsonWrapper = (JsonWrapper) arraylist.get(i);
		}

		String groupName = jsonWrapper.getString("name");
		final int groupId = jsonWrapper.getInt("id");

		GroupHomePageAcitivity.startForResult(getActivity(), groupId, groupName);
	}

	@Override
	public final JsonWrapper findItem(ArrayList arraylist) {
		// Builds no parameters for a further page, unlike the search screens, which pass the
		// current row count as start.
		return null;
	}

	@Override
	public final JsonWrapper getCurrentItem() {
		JsonWrapper params = new JsonWrapper();
		params.putInt("userid", this.userId);
		return params;
	}

	@Override
	public final String getSearchKeyword() {
		return "/tlcysns/group/getGroupList.action";
	}

	@Override
	public final String getListType() {
		return "groups";
	}

	@Override
	public final void refresh() {
		// Only shows one of two messages, chosen by whether the list is the signed-in user's own;
		// it does not reload anything.
		if (this.userId == AppSettings.settingsModel.getUserId()) {
			AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_nhmyjrhcjgqz));
		} else {
			AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_thmyjrhcjgqz));
		}

	}

	@Override
	public final ItemAdapter createViewHolder() {
		int width = this.screenWidth;
		// Keeps rows at 253/1080 of the width. A 1080-pixel screen gives 253, and 720 gives 168
		// after integer division.
		int height = width * 253 / 1080;
		return new GroupListItemView(getActivity(), width, height);
	}

	@Override
	public final View getHeaderView() {
		// Returning null leaves the list without a header, which is why onItemClick2 offsets the
		// position only for the signed-in user.
		if (AppSettings.settingsModel.getUserId() != this.userId) {
			return null;
		}
		searchButton = new SearchBar(getActivity());
		searchButton.setOnClickListener(this);
		searchButton.setHint(AppUtils.getString2(getActivity(), R.string.wo_qsrqzmc));
		return searchButton.getView();
	}

	@Override
	protected final void initMoreButton() {
		super.initMoreButton();
		this.moreButton.setVisibility(View.GONE);
		createButton = new TitleButton(getActivity());
		createButton.setText(AppUtils.getString2(getActivity(), R.string.wo_cjqz));
		createButton.setIconResource(R.drawable.k30_title_zb_zxgy);
		createButton.setOnClickListener(this);
		// Added to the base class's listView, not to the PagedListView field of the same name
		// declared here.
		super.listView.addView(this.createButton, 11);
		if (this.userId != AppSettings.settingsModel.getUserId()) {
			createButton.setVisibility(View.GONE);
		} else {
			createButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onClick(View view) {
		// searchButton stays null when no header was built, so it is checked first. createButton
		// is not null-checked and relies on initMoreButton having run.
		if (this.searchButton != null && view == this.searchButton.getView()) {
			SearchGroupActivity.start(getActivity());
		} else if (this.createButton.getView() == view) {
			GroupCreateActivity.start(getActivity());
		} else {
			super.onClick(view);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The flag is static and cleared right after the reload, so only the first screen resumed
		// after a change reloads.
		if (GroupInfoFragment.groupChanged) {
			listView.startLoad();
			GroupInfoFragment.groupChanged = false;
		}
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		listView = new PagedListView(getActivity(), 2, this, this);
		listView.setMargins(0, this.titleBarHeight, -1, -1);
		listView.setOnListItemClickListener(this);
		listView.setDataSource(this);
		listView.setAdapterDataListener(this);
		this.contentView.addChild((ListBindable) listView);
		// The first request is made as soon as the list is attached.
		listView.startLoad();
	}

}
