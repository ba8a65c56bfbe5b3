/*
 * Lists the fans of userId in a paged list under a search header, and lets the user pick which
 * fans to invite into groupId. The selection is the static GroupInviteFragment.selectedUserIds
 * list: setupViews and onDestroy clear it, row clicks toggle ids in it, and FansSelectItem reads
 * it to draw its check icon. getCurrentItem gives the request parameters for the first page and
 * findItem gives them for each later page. The more button, relabelled in initMoreButton, sends
 * the chosen ids to the group invite endpoint through InviteRequestCallback.
 */
package com.ralnenix.common.profile;

import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.group.SelectSearchFansActivity;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.HeaderViewProvider;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.VisibilityListener;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.ui.list.SearchBar;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class InviteFansFragment extends BaseListFragment implements AdapterDataListener,
								ItemClickListener2, VisibilityListener, ListDataSource, HeaderViewProvider {
	private SearchBar headerBar;
	PagedListView fansList;
	public int groupId;
	public int userId;

	public InviteFansFragment() {
		showMore = true;
	}

	/**
	 * The next page starts at the count already loaded, e.g. 50 rows loaded gives start=50,
	 * length=50. Keep length and sort equal to getCurrentItem or pages will overlap or skip.
	 */
	@Override
	public final JsonWrapper findItem(ArrayList list) {
		JsonWrapper params = new JsonWrapper();
		params.putInt("userid", userId);
		params.putInt("start", list.size());
		params.putInt("length", 50);
		params.putInt("sort", 1);
		return params;
	}

	@Override
	protected final void initMainView() {
		super.initMainView();
		mainView.setText(AppUtils.getString2(getActivity(), R.string.wo_xzhy));
	}

	@Override
	public final void onItemClick2(PullListContainer parent, ArrayList list,
			int position, ItemAdapter holder) {
		// position - 1 because row 0 is the search header from getHeaderView.
		int userId = ((JsonWrapper) list.get(position - 1)).getInt("userid");
		// Membership decides which way the toggle goes. The tapped row's icon is then redrawn from
		// the updated list.
		if (com.ralnenix.common.group.GroupInviteFragment.selectedUserIds.contains(userId)) {
			// Integer.valueOf makes this remove(Object) rather than remove(int index). For
			// example, with userId 7, remove(7) would drop the eighth element instead of the id.
			com.ralnenix.common.group.GroupInviteFragment.selectedUserIds.remove(Integer.valueOf(userId));
		} else {
			com.ralnenix.common.group.GroupInviteFragment.selectedUserIds.add(Integer.valueOf(userId));
		}
		((FansSelectItem) holder).refreshCheckIcon();
	}

	/**
	 * Must match findItem apart from start.
	 */
	@Override
	public final JsonWrapper getCurrentItem() {
		JsonWrapper params = new JsonWrapper();
		params.putInt("userid", userId);
		params.putInt("start", 0);
		params.putInt("length", 50);
		params.putInt("sort", 1);
		return params;
	}

	@Override
	public final String getSearchKeyword() {
		return "/tlcysns/maiba/fansuserlist.action";
	}

	@Override
	public final String getListType() {
		return "information";
	}

	@Override
	public final void refresh() {
		// Refreshing here only shows a toast. This method does not reload the list.
		AppUtils.showToast(getActivity(),
				AppUtils.getString2(getActivity(), R.string.wo_nhmyfsn_kqmbzqlxzztdhdgyb));
	}

	@Override
	public final ItemAdapter createViewHolder() {
		FansSelectItem item = new FansSelectItem(getActivity(),
				AppUtils.scaleWidth(getActivity(), 202));
		ArrayList selectedUserIds = com.ralnenix.common.group.GroupInviteFragment.selectedUserIds;
		return item;
	}

	@Override
	public final View getHeaderView() {
		headerBar = new SearchBar(getActivity());
		// A tap on the header reaches onClick below, which opens SelectSearchFansActivity.
		headerBar.setOnClickListener(this);
		headerBar.setHint(AppUtils.getString2(getActivity(), R.string.wo_zqbfszss));
		return headerBar.getView();
	}

	@Override
	public final void onShow() {
		showLoading();
	}

	@Override
	public final void onHide() {
		dismissLoading();
	}

	@Override
	protected final void initMoreButton() {
		super.initMoreButton();
		moreButton.setText(AppUtils.getString2(getActivity(), R.string.wancheng));
	}

	@Override
	protected final void onMoreClick() {
		// With an empty selection the user only sees a toast, and no request is sent.
		if (com.ralnenix.common.group.GroupInviteFragment.selectedUserIds.size() == 0) {
			AppUtils.showToast(getActivity(),
					AppUtils.getString2(getActivity(), R.string.wo_nhwxzhy));
		} else {
			int groupId = this.groupId;
			ArrayList selectedUserIds = com.ralnenix.common.group.GroupInviteFragment.selectedUserIds;
			// Unboxes the shared list into an int[] in list order. For example, a selection of
			// [12, 40] becomes {12, 40}.
			int[] userIds = new int[selectedUserIds.size()];
			for (int i = 0; i < selectedUserIds.size(); ++i) {
				userIds[i] = (Integer) selectedUserIds.get(i);
			}
			NetworkListLoader loader = new NetworkListLoader(getActivity(), "/tlcysns/group/inviteGroupByLeaveword.action");
			// The callback keeps groupId and the ids and builds the request body itself in
			// createParams.
			loader.setActionListener(new InviteRequestCallback(this, groupId, userIds));
			loader.execute();
			showLoadingDialog(AppUtils.getString2(getActivity(), R.string.wo_fsyq) + "...");
		}
	}

	@Override
	public final void onClick(View view) {
		if (view == headerBar.getView()) {
			SelectSearchFansActivity.start(getActivity());
		}
		// super.onClick runs for every view, header taps included.
		super.onClick(view);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Empties the shared static list so the next screen that reads it starts with no leftover
		// ids.
		com.ralnenix.common.group.GroupInviteFragment.selectedUserIds.clear();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Redraws the rows when the fragment comes back, for example from the search screen, so
		// the check icons match the shared list as it now is.
		fansList.refreshItems();
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		// Cleared before the list is built, so every row of a new invite session starts out
		// unchecked.
		com.ralnenix.common.group.GroupInviteFragment.selectedUserIds.clear();
		fansList = new PagedListView(getActivity(), 1, this, this);
		fansList.setMargins(0, titleBarHeight, -1, -1);
		fansList.setItemClickListener(this);
		fansList.setEventListener(this);
		fansList.setAdapterDataListener(this);
		fansList.setDataSource(this);
		contentView.addChild((ListBindable) fansList);
		// The first load uses getCurrentItem's parameters, with start 0.
		fansList.loadFirstPage();
	}
}
