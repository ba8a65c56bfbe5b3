/*
 * Shows a paged list of a group's members and runs member actions on them. setupViews builds the
 * PagedListView with this fragment as its data source, so getCurrentItem, getSearchKeyword,
 * getListType and getSongs supply the request parameters, endpoint, reply key and item list. It
 * also adds a hidden success popup whose fade animation shows the popup and then hides it.
 * performMemberAction sends delete, set-manager or remove-manager requests, and
 * MemberActionCallback applies the results to the loaded items. A title button opens the
 * pending-applications page for roles other than 3.
 */
package com.ralnenix.common.group;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.widget.ConfirmDialog;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.EmojiTextView;

import java.util.ArrayList;

public final class GroupMemberListFragment extends BaseListFragment implements AdapterDataListener,
	ListSelectionListener, ListDataSource {
	/**
	 * These static arrays are refilled from string resources each time setupViews runs.
	 */
	static String[] setManagerLabels;
	static String[] deleteManagerLabels;
	static String[] normalLabels;
	static String[] otherLabels;
	public int groupId;
	/**
	 * Role 3 hides the pending-applications title button, but this is checked only when
	 * initMoreButton runs.
	 */
	public int memberRole;
	AlphaAnimation fadeAnimation;
	RelativeLayout tipView;
	PagedListView memberListView;
	private AnimationSet animationSet;
	private TitleButton titleBar;
	
	public GroupMemberListFragment() {
		super();
		showMore = true;
	}
	
	@Override
	protected void initMainView() {
		super.initMainView();
		mainView.setTitle(AppUtils.getString2(getActivity(), R.string.wo_qunchengyuan));
	}
	
	/**
	 * Action codes are 1 to delete a member, 2 to set a manager and 3 to remove a manager. Any
	 * other code leaves request null, so setListener throws NullPointerException.
	 * MemberActionCallback sends the third argument as userid.
	 */
	public void performMemberAction(int action, JsonWrapper member, int userId) {
		NetworkListLoader request = null;
		switch (action) {
			case 1:
				request = new NetworkListLoader(getActivity(), "/tlcysns/group/deleteGroupMember.action");
				break;
			case 2:
				request = new NetworkListLoader(getActivity(), "/tlcysns/group/setGroupManger.action");
				break;
			case 3:
				request = new NetworkListLoader(getActivity(), "/tlcysns/group/deleteGroupManager.action");
				break;
		}
		request.setListener(new MemberActionCallback(this, action, member, userId));
		showLoadingDialog(AppUtils.getString2(getActivity(), R.string.loading));
		request.start();
	}
	
	/**
	 * Only asks for confirmation; the delete itself starts in DeleteMemberConfirmListener when the
	 * positive button is pressed.
	 */
	public void confirmDeleteMember(JsonWrapper member, int position) {
		ConfirmDialog dialog = new ConfirmDialog(getActivity());
		dialog.setTitle(AppUtils.getString2(getActivity(), R.string.wo_tixing));
		EmojiTextView messageView = new EmojiTextView(getActivity());
		messageView.setText(AppUtils.getString2(getActivity(), R.string.wo_nqdyjttcqzm));
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextColor(-16777216);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(getActivity(), 57));
		dialog.setContent(messageView);
		dialog.setPositiveButton(AppUtils.getString2(getActivity(), R.string.queding), new DeleteMemberConfirmListener(this, dialog, member, position));
		dialog.show();
	}
	
	@Override
	public JsonWrapper findItem(ArrayList list) {
		return null;
	}
	
	@Override
	public ArrayList getSongs(boolean isRefresh, JsonWrapper[] items) {
		ArrayList list = new ArrayList<>();
		for (int i = 0; i < items.length; i++) {
			list.add(items[i]);
		}
		return list;
	}
	
	@Override
	public JsonWrapper getCurrentItem() {
		// Request parameters for each page load, holding only the group id.
		JsonWrapper params = new JsonWrapper();
		params.putInt("groupid", groupId);
		return params;
	}
	
	@Override
	public String getSearchKeyword() {
		// Returned to the list as the endpoint that loads members.
		return "/tlcysns/group/getGroupMember.action";
	}
	
	@Override
	public String getListType() {
		// Key of the member array in the reply.
		return "members";
	}
	
	@Override
	public void refresh() {
		AppUtils.showToast(getActivity(),  AppUtils.getString2(getActivity(), R.string.wo_zwyrjrgqz));
	}
	
	@Override
	public ItemAdapter createViewHolder() {
		return new GroupMemberView(this, getActivity(), AppUtils.scaleWidth(getActivity(), 202));
	}
	
	@Override
	protected void initMoreButton() {
		super.initMoreButton();
		moreButton.setVisibility(View.GONE);
		titleBar = new TitleButton(getActivity());
		titleBar.setText(AppUtils.getString2(getActivity(), R.string.wo_daishenghe));
		titleBar.setIcon(R.drawable.k30_title_zb_dsh);
		titleBar.setClickListener(this);
		listView.addView(titleBar, 11);
		if (memberRole == 3) {
			titleBar.setVisibility(View.GONE);
		} else {
			titleBar.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (titleBar.getView() == v) {
			GroupApplyPassActivity.start(getActivity(), groupId);
		} else {
			super.onClick(v);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The flag is consumed here: the list reloads once, and clearing the flag stops later
		// resumes from reloading again.
		if (GroupApplyPassFragment.enabled) {
			memberListView.reload();
			GroupApplyPassFragment.enabled = false;
		}
	}
	
	@Override
	protected void setupViews() {
		super.setupViews();
		setManagerLabels = getResources().getStringArray(R.array.group_number_setManagerArr);
		deleteManagerLabels = getResources().getStringArray(R.array.group_number_deletManagerArr);
		normalLabels = getResources().getStringArray(R.array.group_number_normalArr);
		// Uses this fragment as its data source, so the overrides above feed the reload below.
		memberListView = new PagedListView(getActivity(), 2, this);
		memberListView.setAdapterDataListener(this);
		memberListView.setSelectionListener(this);
		memberListView.setLayout(0, titleBarHeight, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		contentView.addView((ListBindable)memberListView);
		memberListView.reload();
		tipView = new SuccessPopupView(this, getActivity());
		tipView.setVisibility(View.GONE);
		android.widget.RelativeLayout.LayoutParams params = new RelativeLayout
						.LayoutParams(AppUtils.scaleWidth(getActivity(), 494), AppUtils.scaleWidth(getActivity(), 494));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		((RelativeLayout) contentView.getView()).addView(tipView, params);
		// A fade-in over 2000 ms, played once. The listener shows tipView when the fade starts and
		// hides it when it ends, so the popup appears for about two seconds after each deletion.
		fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeAnimation.setDuration(2000);
		fadeAnimation.setRepeatCount(0);
		animationSet = new AnimationSet(false);
		animationSet.addAnimation(fadeAnimation);
		AlphaAnimation animation = fadeAnimation;
		RelativeLayout tip = tipView;
		animation.setAnimationListener(new ViewVisibilityAnimationListener(this, tip));
	}
}
