/*
 * Profile fragment that first loads the user's info, then shows one list that switches between
 * three cached work collections. currentTab is the shared routing state: 0 while the profile
 * request is pending, 1 to 3 for my, recommended and collected works, and onResponse, the param
 * builders and the click handlers all branch on it. One loader, userInfoRequest, serves both the
 * profile and list fetches. Image changes run as a chain: showPhotoPicker sets a picking flag, the
 * result returns through onActivityResult, an upload may report to onResult, and
 * uploadImageForType sends the change with UploadCallback.
 */
package com.ralnenix.common.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.group.GroupInviteFragment;
import com.ralnenix.common.play.ugc.UgcPlayActivity;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.HeaderViewsProvider;
import com.ralnenix.common.ui.list.PullListPanel;
import com.ralnenix.common.ui.list.ViewHolderFactory;
import com.ralnenix.crop.CropHelper;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.LoadTask;
import com.ralnenix.karaoke.utils.ResultCallback;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public class UserSettings extends BaseListFragment implements TabSelectListener,
		FeedItemListener, ViewHolderFactory, HeaderViewsProvider,
		ProfileCardListener, ActionListener, ResultCallback {

	protected int userId, headerId;
	/**
	 * Public and static; onResume writes it into the selected item when
	 * GroupInviteFragment.mvSetDone is true, then resets it to 0.
	 */
	public static int pendingLoadPosition = 0;
	/**
	 * onTabSelected maps tab-bar index i to currentTab i + 1.
	 */
	protected int currentTab = 1;

	protected ProfileHeaderView headerView;
	protected ProfileStatsPanel toolbarView;
	/**
	 * topTabBar sits in the list header; listTabBar is a second bar laid over the content and
	 * shown by WorksScrollListener once the list scrolls.
	 */
	protected TabBarView topTabBar, listTabBar;
	protected ContainerView headerContainer, tabContainer;
	protected NetworkListLoader userInfoRequest;
	/**
	 * Cached pages per tab; null until first loaded, and loadWorks treats an empty list like null.
	 */
	protected ArrayList myWorks, recommendedWorks, collectedWorks;
	protected PullListPanel worksList;

	/**
	 * URLs returned by an upload or a cover screen, kept here because UploadCallback reads them
	 * when it builds its request.
	 */
	protected String coverUrl = null;
	protected String smallCoverUrl = null;
	protected String workCoverUrl = null;
	protected JsonWrapper selectedItem;
	protected int selectedItemId;
	protected int selectedIndex;
	/**
	 * Set together by showPhotoPicker; the first true flag, in album, user, work order, decides
	 * where a returned image goes.
	 */
	protected boolean pickingAlbumCover, pickingUserCover, pickingWorkCover;

	/**
	 * Paired by index with tabIconsNormal; initToolbar passes the normal set as background ids and
	 * this set as icon ids, so both arrays must keep the same order.
	 */
	private static final int[] tabIconsSelected = {
			R.drawable.k30_sq_gz_dj,
			R.drawable.k30_sq_fs_dj,
			R.drawable.k30_sq_xc_dj,
			R.drawable.k30_sq_jfpm_dj,
			R.drawable.k30_sq_lw_dj,
			R.drawable.k30_sq_wdfj_dj,
			R.drawable.k30_sq_hd_dj,
			R.drawable.k30_sq_hmd_dj,};
	private static final int[] tabIconsNormal = {
			R.drawable.k30_sq_gz_wdj,
			R.drawable.k30_sq_fs_wdj, 
			R.drawable.k30_sq_xc_wdj,
			R.drawable.k30_sq_jfpm_wdj,
			R.drawable.k30_sq_lw_wdj,
			R.drawable.k30_sq_wdfj_wdj,
			R.drawable.k30_sq_hd_wdj,
			R.drawable.k30_sq_hmd_wdj,};

	/**
	 * Set when another screen asks for a profile refresh; onResponse then only rebinds the stats
	 * panel and restores tabBeforeReload instead of rebuilding the views.
	 */
	boolean pendingUserInfoReload = false;
	int tabBeforeReload;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The user-info request starts before any view is built; its reply builds the header, the
		// tabs and the list.
		loadUserInfo();
	}

	@Override
	protected void initMainView() {
		super.initMainView();
		mainView.setId(10002);
		mainView.setTitle(AppUtils.getString2(getActivity(),
				R.string.wo_wdzy));
	}

	/**
	 * Builds the overlay tab bar; it must run after worksList exists, because it attaches the
	 * scroll listener to it.
	 */
	public void initCollectedList() {
		listTabBar = new TabBarView(getActivity());
		listTabBar.reset();
		String[] titles = getActivity().getResources().getStringArray(
				R.array.wo_work_type);
		listTabBar.setTabs(titles);
		listTabBar.setBounds(0, 145, -1, 115);
		contentView.addView((ListBindable) listTabBar);

		listTabBar.setVisible(false);
		listTabBar.listener = this;
		worksList.setOnScrollListener2(new WorksScrollListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();

		// When the flag is set, the returned visibility is stored in the selected item and the
		// current tab is redrawn; the flag and the position are reset so this runs once.
		if (GroupInviteFragment.mvSetDone) {
			selectedItem.putInt("", pendingLoadPosition);
			if (currentTab == 1) {
				showMyWorks();
			} else if (currentTab == 2) {
				showRecommendedTab();
			}
			GroupInviteFragment.mvSetDone = false;
			pendingLoadPosition = 0;
		}
	}

	/**
	 * Points the shared loader at the user-info URL, cancels any request in flight, and sets
	 * currentTab to 0 so onResponse treats the reply as profile data.
	 */
	private void loadUserInfo() {
		if (userInfoRequest == null) {
			userInfoRequest = new NetworkListLoader(getActivity(),
					"/tlcysns/home/userinfo.action");
		}
		userInfoRequest.setUrlAndKey("/tlcysns/home/userinfo.action", "");
		userInfoRequest.cancelRequest();
		userInfoRequest.setListener(this);
		userInfoRequest.load();
		showLoading();
		currentTab = 0;
	}

	/**
	 * Keeps both tab bars on the same index and shows the matching collection.
	 */
	@Override
	public void onTabSelected(int index) {
		switch (index) {
		case 0:
			topTabBar.selectTab(0);
			listTabBar.selectTab(0);
			showMyWorks();
			break;
		case 1:
			topTabBar.selectTab(1);
			listTabBar.selectTab(1);
			showRecommendedTab();
			break;
		case 2:
			topTabBar.selectTab(2);
			listTabBar.selectTab(2);
			showCollectedTab();
			break;
		}
	}

	/**
	 * Branches on currentTab as it stands when the reply arrives, so a tab change between request
	 * and reply routes the data to the other list.
	 */
	@Override
	public void onResponse(Object result, String action) {
		dismissLoading();
		JsonWrapper json = (JsonWrapper) result;
		switch (currentTab) {
		case 0:
			if (pendingUserInfoReload) {
				pendingUserInfoReload = false;
				// Restores the tab saved in onActivityResult, which loadUserInfo had reset to 0.
				currentTab = tabBeforeReload;
				if (toolbarView != null) {
					toolbarView.bindInfo(json);

				}
				break;
			}
			// First profile reply: builds the containers, header, stats panel, tab bar, list and
			// overlay bar in this order, because initToolbar anchors the stats panel to
			// headerView's id and initCollectedList needs worksList.
			headerContainer = new ContainerView(getActivity());
			headerContainer.setLayout(0, 0, -1, -2);
			tabContainer = new ContainerView(getActivity());
			tabContainer.setLayout(0, 0, -1, -2);
			initHeader();
			initToolbar();
			initTabBar();
			worksList = new PullListPanel(getActivity(), this, this);
			worksList.setMargins(0, titleBarHeight, -1, -1);
			worksList.setRefreshListener(new PullRefreshListener(this));
			contentView.addView((ListBindable) worksList);
			initCollectedList();
			headerView.bindProfile(json);
			toolbarView.bindInfo(json);
			// myWorks is taken from the profile reply only when it is not cached yet.
			if (myWorks == null) {
				myWorks = new ArrayList<JsonWrapper>();
				JsonWrapper[] list = json.getArray("information");
				for (int i = 0; i < list.length; ++i) {
					myWorks.add(list[i]);
				}
				showEmptyToast(
						myWorks,
						AppUtils.getString2(getActivity(), R.string.wo_nhmysczp),
						AppUtils.getString2(getActivity(),
								R.string.wo_thmysczp));
			}
			worksList.setItems(myWorks);
			break;
		case 1:
			// The action "loadmore" appends the page; any other action replaces the list.
			addWorks(json.getArray("information"),
					action.equals("loadmore"));
			break;
		case 2:
			addRecommendedWorks(json.getArray("information"),
					action.equals("loadmore"));
			break;
		case 3:
			addCollectedWorks(json.getArray("information"),
					action.equals("loadmore"));
			break;
		}
	}

	@Override
	public final void onError2(String message) {
		dismissLoading();
		AppUtils.showOkDialog(getActivity(), message);
	}

	@Override
	public final void onFinish() {

	}

	public final void showPhotoPicker(boolean album, boolean user, boolean work) {
		pickingAlbumCover = album;
		pickingUserCover = user;
		pickingWorkCover = work;
		ChoiceDialog dialog = new ChoiceDialog(getActivity());
		dialog.setItems(getActivity().getResources().getStringArray(
				R.array.wo_sel_pic));
		dialog.setItemClickListener(new CoverPickerClickListener(this));
		dialog.show();
	}

	/**
	 * Uploads the local image with LoadTask in the given mode; this fragment is the task's
	 * ResultCallback, and its onResult continues the chain.
	 */
	private void uploadImage(String path, int type) {
		LoadTask task = new LoadTask(getActivity());
		task.setMode(type);
		task.execute(path);
		task.setCallback(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1003 with result 1004 asks for a profile refresh; codes 1000 to 1002 are
		// the cover-screen codes set by CoverPickerClickListener, each returning a URL or header
		// id to send.
		if (requestCode == 1003
				&& resultCode == 1004) {
			pendingUserInfoReload = true;
			tabBeforeReload = currentTab;
			loadUserInfo();
		} else if (requestCode == 1001
				&& resultCode == 20000
				&& data != null) {
			headerId = data.getIntExtra("back_header_id", 0);
			uploadImageForType(4);
		} else if (requestCode == 1000
				&& resultCode == 20000
				&& data != null) {
			coverUrl = data.getStringExtra("back_cover_url");
			uploadImageForType(2);
		} else if (requestCode == 1002
				&& resultCode == 20000
				&& data != null) {
			workCoverUrl = data
					.getStringExtra("back_work_cover_url");
			uploadImageForType(1);
		} else {
			// result of the camera / gallery picker
			String path = CropHelper.getImagePath(this, requestCode, resultCode, data);
			// Album and user covers upload in mode 1 and work covers in mode 2; an empty path does
			// nothing.
			if (!TextUtils.isEmpty(path)) {
				if (pickingAlbumCover) {
					uploadImage(path, 1);
				} else if (pickingUserCover) {
					uploadImage(path, 1);
				} else if (pickingWorkCover) {
					uploadImage(path, 2);
				}
			}
		}
	}

	/**
	 * index is the item's list position, handed to the result callback along with the id.
	 */
	public final void deleteRecommend(int fid, int index) {
		NetworkListLoader loader = new NetworkListLoader(getActivity(),
				"/tlcysns/home/delRecommendMv.action");
		loader.setListener(new RemoveResultCallback(this, index, fid));
		showLoading();
		loader.load();
	}

	public final void deleteMv(int id, int index) {
		NetworkListLoader loader = new NetworkListLoader(getActivity(),
				"/tlcysns/maiba/deletemv.action");
		loader.setListener(new WorkRemoveCallback(this, index, id));
		showLoading();
		loader.load();
	}

	public final void setMvPrivate(int mvId, int visibility, JsonWrapper item) {
		NetworkListLoader loader = new NetworkListLoader(getActivity(),
				"/tlcysns/ugc/setMvprivete.action");
		loader.setListener(new MvPrivacyCallback(this, item, visibility, mvId));
		loader.load();
		showLoading();
	}

	/**
	 * Preselects the dialog entry from the item's stored visibility: 0 maps to entry 0, 2 to entry
	 * 1, and any other value to entry 2; for example 3 selects entry 2, which matches
	 * VisibilityMenuListener sending 3 for entry 2.
	 */
	public final void showVisibilityMenu(JsonWrapper item) {
		selectedItemId = item.getInt("");
		ChoiceDialog dialog = new ChoiceDialog(getActivity());
		String[] items = getActivity().getResources().getStringArray(
				R.array.wo_kejian_fanwei);
		int index = 0;
		if (item != null && item.hasKey("")) {
			index = item.getInt("");
			index = index == 0 ? 0 : (index == 2 ? 1 : 2);
		}
		dialog.setItems(items, index);
		dialog.setItemClickListener(new VisibilityMenuListener(this, item));
		dialog.show();
	}

	/**
	 * Handles the upload result and sends the change for the first picking flag set; the profile
	 * cover uses albumimage, the head image uses albumsmall, and a work cover uses smallimage.
	 */
	@Override
	public final void onResult(JsonWrapper json) {
		coverUrl = json.getString("albumimage");
		smallCoverUrl = json.getString("albumsmall");

		if (pickingAlbumCover) {
			uploadImageForType(2);
		} else if (pickingUserCover) {
			uploadImageForType(3);
		} else if (pickingWorkCover) {
			workCoverUrl = json.getString("smallimage");
			uploadImageForType(1);
		}
	}

	/**
	 * Types 1 to 4 choose the endpoint; UploadCallback builds the matching parameters from this
	 * fragment's fields, so those must be set before this call.
	 */
	private void uploadImageForType(int type) {
		NetworkListLoader loader = null;
		switch (type) {
		case 1:
			loader = new NetworkListLoader(getActivity(),
					"/tlcysns/ugc/setImageUrl.action");
			break;
		case 2:
			loader = new NetworkListLoader(getActivity(),
					"/tlcysns/user2/setCover.action");
			break;
		case 3:
			loader = new NetworkListLoader(getActivity(),
					"/tlcysns/user2/upHeadImage.action");
			break;
		case 4:
			loader = new NetworkListLoader(getActivity(),
					"/tlcysns/user2/changeHeadImage.action");
			break;
		}

		loader.setListener(new UploadCallback(this, type));
		loader.load();
		showLoading();
	}

	/**
	 * First-page request: isTop 1, length 20, the paging field 0, and a type code from currentTab
	 * (5, 3 or 4 for tabs 1 to 3); tab 0 sends no type.
	 */
	@Override
	public final JsonWrapper createParams() {
		JsonWrapper params = new JsonWrapper();
		params.putInt("userid", userId);
		params.putInt("isTop", 1);
		params.putInt("", 0);
		params.putInt("length", 20);

		switch (currentTab) {
		case 1:
			params.putInt("type", 5);
			break;
		case 2:
			params.putInt("type", 3);
			break;
		case 3:
			params.putInt("type", 4);
			break;
		}
		return params;
	}

	/**
	 * Next-page request: isTop 0 and an offset taken from the last cached item of the current tab,
	 * so paging continues after it; a null or empty list gives 0.
	 */
	@Override
	public final JsonWrapper createEmptyParams() {
		int offset = 0;
		JsonWrapper params = new JsonWrapper();
		params.putInt("userid", userId);
		params.putInt("isTop", 0);
		params.putInt("length", 20);

		switch (currentTab) {
		case 0:
			// Tab 0 is promoted to tab 1 and falls through to page myWorks.
			currentTab = 1;
		case 1:
			offset = lastWorkId(myWorks);
			params.putInt("type", 5);
			break;
		case 2:
			offset = lastWorkId(recommendedWorks);
			params.putInt("type", 3);
			break;
		case 3:
			offset = lastWorkId(collectedWorks);
			params.putInt("type", 4);
			break;
		}
		params.putInt("", offset);
		return params;
	}

	private static int lastWorkId(ArrayList list) {
		if (list == null || list.size() == 0) {
			return 0;
		}
		if (list != null && list.size() > 0) {
			JsonWrapper item = (JsonWrapper) list.get(list.size() - 1);
			return item.getInt("");
		}
		return 0;
	}

	public final void confirmDeleteWork(JsonWrapper item) {
		AppUtils.showMessageDialog(getActivity(), AppUtils.getString2(
				getActivity(), R.string.wo_qdsczfzp),
				new ConfirmDeleteAction(this, item));
	}

	/**
	 * Stores the item's position in the current tab's list before the dialog, because
	 * ConfirmRemoveRecommendAction reads selectedIndex when accepted; on tab 3 the previous value
	 * stays.
	 */
	public final void confirmRemoveRecommend(JsonWrapper item) {
		if (currentTab == 1) {
			selectedIndex = myWorks.indexOf(item);
		} else if (currentTab == 2) {
			selectedIndex = recommendedWorks.indexOf(item);
		}
		AppUtils.showMessageDialog(getActivity(), AppUtils.getString2(
				getActivity(), R.string.wo_qdscgzpm),
				new ConfirmRemoveRecommendAction(this, item));
	}

	/**
	 * Opens the item's action menu: tabs 1 and 2 choose the menu by whether the item's type is 0,
	 * and tab 3 offers delete only. selectedItem and selectedItemId stay set for the menu
	 * callbacks.
	 */
	@Override
	public final void onAddClick(JsonWrapper item) {
		selectedItem = item;
		selectedItemId = selectedItem.getInt("");
		switch (currentTab) {
		case 0:
			currentTab = 1;
		case 1:
		case 2:
			int type = selectedItem.getInt("type");
			ChoiceDialog dialog = new ChoiceDialog(getActivity());
			dialog.setItems(type == 0 ? getActivity().getResources()
					.getStringArray(
							R.array.wo_work_more)
					: getActivity()
							.getResources().getStringArray(
									R.array.wo_work_more1));
			dialog.setItemClickListener(new PhotoMenuListener(this));
			dialog.show();
			break;
		case 3:
			dialog = new ChoiceDialog(getActivity());
			String[] items = { AppUtils.getString2(getActivity(),
					R.string.wo_shanchu) };
			dialog.setItems(items);
			dialog.setItemClickListener(new PhotoMenuListener(this));
			dialog.show();
			break;
		}
	}

	/**
	 * Starts playback with the whole current list and the item's index in it; in tab 3 an item
	 * whose is_exist is 0 shows a toast instead.
	 */
	@Override
	public final void onContentClick(JsonWrapper item) {
		switch (currentTab) {
		case 0:
			currentTab = 1;
		case 1:
			if (myWorks != null) {
				UgcPlayActivity.start(getActivity(), myWorks,
						myWorks.indexOf(item));
			}
			break;
		case 2:
			if (recommendedWorks != null) {
				UgcPlayActivity.start(getActivity(), recommendedWorks,
						recommendedWorks.indexOf(item));
			}
			break;
		case 3:
			if (item.getInt("is_exist") != 0 && collectedWorks != null) {
				UgcPlayActivity.start(getActivity(), collectedWorks,
						collectedWorks.indexOf(item));
				break;
			}
			AppUtils.showToast(getActivity(), AppUtils.getString2(
					getActivity(), R.string.wo_gzpybyzzsc_zbnyl));
			break;
		}
	}

	/**
	 * Unlike loadWorks, this always refetches and shows no loading indicator; the reply goes to
	 * the list of the current tab.
	 */
	public final void reloadWorks() {
		userInfoRequest.cancelRequest();
		userInfoRequest.setUrlAndKey("/tlcysns/home/getMvList.action", null);
		userInfoRequest.setListener(this);
		userInfoRequest.load();
	}

	protected void initHeader() {
		headerView = new ProfileHeaderView(getActivity());
		headerView.setListener(this);
		headerView.setBounds(0, 0, -1, 810);
		headerView.setId(10000);
		headerContainer.addView((ListBindable) headerView);
	}

	protected void initToolbar() {
		toolbarView = new ProfileStatsPanel(getActivity());

		String[] titles = getActivity().getResources().getStringArray(
				R.array.wo_viewText);
		toolbarView.setTitles(titles);
		toolbarView.setIconBgIds(tabIconsNormal);
		toolbarView.setIconIds(tabIconsSelected);
		toolbarView.setUserId(userId);
		toolbarView.setId(10001);
		toolbarView.setBounds(0, 0, -1, 275);
		toolbarView.buildItems();
		// Anchors the stats panel to headerView's id, so initHeader must run first.
		headerContainer.addView(toolbarView, -1, 3, headerView.getId());
	}

	@Override
	public ItemAdapter createViewHolder() {
		FeedItemView adapter = new FeedItemView(getActivity());
		adapter.listener = this;
		return adapter;
	}

	protected void initTabBar() {
		topTabBar = new TabBarView(getActivity());
		topTabBar.setSizeDp(-1, 115);
		topTabBar.reset();
		String[] titles = getActivity().getResources().getStringArray(
				R.array.wo_work_type);
		topTabBar.setTabs(titles);
		tabContainer.addView((ListBindable) topTabBar);
		topTabBar.listener = this;
	}

	@Override
	public final View[] getHeaderViews() {
		return new View[] { headerContainer.getView(), tabContainer.getView() };
	}

	/**
	 * currentTab is set before loadWorks, since a fetch reply is routed by it.
	 */
	protected final void showMyWorks() {
		currentTab = 1;
		loadWorks(myWorks);
	}

	protected final void showRecommendedTab() {
		currentTab = 2;
		loadWorks(recommendedWorks);
	}

	protected final void showCollectedTab() {
		currentTab = 3;
		loadWorks(collectedWorks);
	}

	/**
	 * Shows the cached list, or fetches it from getMvList when it is null or empty; an empty list
	 * is therefore fetched again each time the tab is shown.
	 */
	private void loadWorks(ArrayList list) {
		if (list == null || list.size() == 0) {
			userInfoRequest.cancelRequest();
			userInfoRequest.setUrlAndKey("/tlcysns/home/getMvList.action", null);
			userInfoRequest.setListener(this);
			userInfoRequest.load();
			showLoading();
		} else {
			worksList.setItems(list);
		}
	}

	/**
	 * Appends a page when e is true, otherwise replaces the cached list; then shows a toast if the
	 * list is empty and rebinds worksList. addCollectedWorks and addRecommendedWorks follow the
	 * same steps.
	 */
	private void addWorks(JsonWrapper[] list, boolean e) {
		if (myWorks == null) {
			myWorks = new ArrayList<JsonWrapper>();
		}
		int size = list.length;
		if (e) {
			for (int i = 0; i < size; ++i) {
				myWorks.add(list[i]);
			}
		} else {
			myWorks.clear();
			for (int i = 0; i < size; ++i) {
				myWorks.add(list[i]);
			}
		}
		showEmptyToast(myWorks,
				AppUtils.getString2(getActivity(), R.string.wo_nhmysczp),
				AppUtils.getString2(getActivity(), R.string.wo_thmysczp));
		worksList.refresh();
		worksList.setItems(myWorks);
	}

	private void addCollectedWorks(JsonWrapper[] list, boolean e) {
		if (collectedWorks == null) {
			collectedWorks = new ArrayList<JsonWrapper>();
		}
		int size = list.length;
		if (e) {
			for (int i = 0; i < size; ++i) {
				collectedWorks.add(list[i]);
			}
		} else {
			collectedWorks.clear();
			for (int i = 0; i < size; ++i) {
				collectedWorks.add(list[i]);
			}
		}
		showEmptyToast(collectedWorks,
				AppUtils.getString2(getActivity(), R.string.wo_nhmyzfzp),
				AppUtils.getString2(getActivity(), R.string.wo_thmyzfzp));
		worksList.refresh();
		worksList.setItems(collectedWorks);
	}

	private void addRecommendedWorks(JsonWrapper[] list, boolean e) {
		if (recommendedWorks == null) {
			recommendedWorks = new ArrayList<JsonWrapper>();
		}
		int size = list.length;
		if (e) {
			for (int i = 0; i < size; ++i) {
				recommendedWorks.add(list[i]);
			}
		} else {
			recommendedWorks.clear();
			for (int i = 0; i < size; ++i) {
				recommendedWorks.add(list[i]);
			}
		}
		showEmptyToast(recommendedWorks,
				AppUtils.getString2(getActivity(), R.string.wo_nhmyhczp),
				AppUtils.getString2(getActivity(), R.string.wo_thmyhczp));
		worksList.refresh();
		worksList.setItems(recommendedWorks);
	}

	@Override
	public final void onHeadImageClick() {
		showPhotoPicker(false, true, false);
	}

	@Override
	public final void onCoverClick() {
		showPhotoPicker(true, false, false);
	}

	/**
	 * Only an empty non-null list shows a toast: msg1 when viewing one's own profile, msg2 for
	 * another user.
	 */
	private void showEmptyToast(ArrayList list, String msg1, String msg2) {
		if (list != null && list.size() == 0)
			if (userId == AppSettings.settingsModel.getUserId()) {
				AppUtils.showToast(getActivity(), msg1);
			} else {
				AppUtils.showToast(getActivity(), msg2);
			}
	}
}
