/*
 * Shows an activity page in a WebView under the title bar and turns page links and menu picks into
 * app screens or requests. setupViews builds the WebView and the collect request, then loads
 * either url or the activity page for activityId. As links are followed, ActivityWebViewClient
 * calls back into handleToViewUrl, playUgc, joinActivity, submitWork, showWorkLimit and
 * showFriendWork. The more menu passes the chosen index to onItemClick, where item 0 runs
 * collectRequest, so setupViews must have run before a menu pick. The public fields must be set
 * before the views are built, since initMainView and setupViews read them.
 */
package com.ralnenix.common.huodong;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.titlebar.AsyncImageView;
import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.karaoke.pivot.DeepLinkRouter;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.net.URLDecoder;

/**
 * @describe 活动相关网页
 */
public final class ActivityWebFragment extends BaseListFragment implements ItemClickListener {

	/** 活动ID */
	public int activityId;
	/**
	 * When null or empty, setupViews loads the default activity page for activityId instead.
	 */
	public String url;

	public String activityTitle;
	public String activityDescription;
	/**
	 * Passed unchanged to the submit screen by submitWork.
	 */
	public String workId;

	/**
	 * Tap target on the right of the list view that holds coverImage; onClick routes its taps to
	 * onMoreClick.
	 */
	ContainerView menuView;
	AsyncImageView coverImage;

	WebView webView;
	/**
	 * Created in setupViews and run from menu item 0; its parameters come from
	 * CollectActivityCallback.
	 */
	NetworkListLoader collectRequest;

	public ActivityWebFragment() {
		showBack = true;
		showMore = true;
	}

	/** 解析 toview 链接，播放其中的 UGC 作品 */
	final void handleToViewUrl(String link) {
		// The 7 skips the six letters of "toview" and one separator character; the URL-decoded
		// remainder is parsed as JSON.
		String ss = URLDecoder.decode(link.substring(link.lastIndexOf("toview") + 7, link.length()));
		JsonWrapper jsonval = new JsonWrapper(ss);
		// Only the play type is acted on; any other type is ignored.
		if (jsonval.getString("type").equals("M_ZDY_PLAY_UGC")) {
			playUgc(jsonval.getString("content"));
		}
	}

	final void playUgc(String content) {
		DeepLinkRouter.playUgc(getActivity(), content);
	}

	@Override
	protected final void initMainView() {
		super.initMainView();
		mainView.setTitle(activityTitle);
	}

	@Override
	public final void onItemClick(int position) {
		switch (position) {
		case 0: {
			// The request runs only when startIfLoggedOut returns false; submitWork, showWorkLimit
			// and showFriendWork use the same guard before opening their screens.
			if (!LoginActivity.startIfLoggedOut(getActivity())) {
				collectRequest.execute();
			}
		}
			break;
		default:
			break;
		}
	}

	public final void joinActivity() {
		ActivityJoinActivity.start(getActivity(), activityId, activityTitle, activityDescription, false);
	}

	public final void submitWork() {
		if (!LoginActivity.startIfLoggedOut(getActivity())) {
			ActivitySubmitWorkActivity.start(getActivity(), activityId, workId);
		}
	}

	public final void showWorkLimit() {
		if (!LoginActivity.startIfLoggedOut(getActivity())) {
			ActivityWorkLimitActivity.start(getActivity(), activityId);
		}
	}

	public final void showFriendWork() {
		if (!LoginActivity.startIfLoggedOut(getActivity())) {
			ActivityFriendWorkActivity.start(getActivity(), activityId);
		}
	}

	@Override
	protected final void initMoreButton() {
		menuView = new ContainerView(getActivity());
		menuView.setSize(160, -1);

		coverImage = new AsyncImageView(getActivity(), 102, 102);
		menuView.setOnClickListener(this);
		coverImage.setImageResource(R.drawable.k30_zb_pm_gd);
		menuView.addView(coverImage, RelativeLayout.CENTER_IN_PARENT);
		listView.addView(menuView, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
		// Starts hidden, and setupViews hides it again for activity 10000.
		menuView.setVisible(false);
	}

	@Override
	protected final void onMoreClick() {
		super.onMoreClick();
		// The entries come from the webMenu array, and the chosen index reaches onItemClick
		// because this fragment is passed as the listener.
		AppUtils.showListDialog(getActivity(), getResources().getStringArray(R.array.webMenu), this);
	}

	@Override
	public final void onClick(View view) {
		// Compares with the wrapped view, because the click arrives from that view and not from
		// the ContainerView object.
		if (menuView.getView() == view) {
			onMoreClick();
		} else {
			super.onClick(view);
		}
	}

	@Override
	public final void onDestroy() {
		// Pauses the WebView before the base class tears down; the field is null if setupViews
		// never ran.
		if (webView != null) {
			webView.onPause();
		}
		super.onDestroy();
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		int width = AppUtils.getScreenWidth(getActivity());
		JsonWrapper params = new JsonWrapper();
		params.putInt("activity_id", activityId);
		// Activity 10000 hides the menu; any other id leaves it as initMoreButton set it.
		switch (activityId) {
		case 10000:
			menuView.setVisible(false);
			break;
		default:
			break;
		}

		ContainerView webParent = new ContainerView(getActivity());
		// The web area fills the full screen width and starts just below the title bar.
		webParent.setMargins(0, titleBarHeight, width, -1);
		contentView.addView(webParent);

		collectRequest = new NetworkListLoader(getActivity(), "/tlcysns/activity/collectActivity.action", "");
		collectRequest.setActionListener(new CollectActivityCallback(this));

		webView = new WebView(getActivity());
		webView.setInitialScale(1);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setBuiltInZoomControls(true);
		mWebSettings.setSupportZoom(true);
		mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setPluginState(WebSettings.PluginState.ON);

		// The client holds this fragment so that link handling can call back into it.
		webView.setWebViewClient(new ActivityWebViewClient(this));
		webParent.addView(webView, params2);
		// An empty or null url falls back to the activity page, with the activity_id JSON from
		// params appended as text.
		if (url == null || url.equals("")) {
			webView.loadUrl("http://sns.example/tlcysns/activity/activityWeb.action" + params.toString());
		} else {
			webView.loadUrl(url);
		}
	}
}
