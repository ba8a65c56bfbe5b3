/*
 * Builds the main screen: a four-tab bottom bar, a content container anchored to it, and two badge
 * icons on the bar. It also routes incoming intents to search screens, tabs or DeepLinkRouter.
 * onCreate registers it with the download controller, notification manager, network monitor and
 * activity event hub. Their callbacks then update the badges, forward counts and red-dot state to
 * drawerListener, and warn about mobile-data connections. handleIntent runs twice at creation,
 * first for the saved launch intent and then for the current one, and again for each new intent. A
 * second back press within 2.5 seconds releases services and ends the process.
 */
package com.ralnenix.common.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.ralnenix.common.activity.base.BaseActivity;
import com.ralnenix.common.community.CommunityTabFragment;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.download.DownloadStateListener;
import com.ralnenix.common.huodong.ActivityDataListener;
import com.ralnenix.common.huodong.ActivityEventHub;
import com.ralnenix.common.profile.MineActionListener;
import com.ralnenix.common.profile.MineActivity;
import com.ralnenix.common.mvlib.IMusicSearchActivity;
import com.ralnenix.common.mvlib.MvLibraryPage;
import com.ralnenix.common.mvlib.MvRefreshListener;
import com.ralnenix.common.notification.NotificationListener;
import com.ralnenix.common.notification.NotificationManager;
import com.ralnenix.common.notification.NotificationService;
import com.ralnenix.common.notification.badge.BadgeManager;
import com.ralnenix.common.share.ShareServiceClient;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.list.TabBar;
import com.ralnenix.common.work.effect.AudioEffectManager;
import com.ralnenix.common.liveroom2.YYLiveTabFragment;
import com.ralnenix.karaoke.manager.ManagerListener;
import com.ralnenix.karaoke.manager.NetworkMonitor;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.pivot.DeepLinkRouter;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public class MainActivity extends BaseActivity implements DownloadStateListener, ActivityDataListener, MineActionListener,
		MvRefreshListener, NotificationListener, ManagerListener {

	public int screenWidth;

	public int screenHeight;

	TabBar tabBar;

	YYLiveTabFragment playerView;

	MvLibraryPage ksongPage;

	CommunityTabFragment activityPage;

	MineActivity drawerListener;

	ConfirmDialog2 tipDialog;

	/**
	 * Gate for the mobile-data warning in onNetworkChanged; it starts enabled.
	 */
	boolean networkTipEnabled = true;

	/**
	 * Time of the press that showed the exit toast. It starts at 0, so the first back press always
	 * exceeds the 2500 ms window and only shows the toast.
	 */
	private long lastBackPressTime;

	private ArrowIcon badgeView;
	private ArrowIcon dotBadge;

	/**
	 * Set by onStateChanged; together with hasNotification it decides badgeView's visibility.
	 */
	private boolean mainTabVisible = false;
	private boolean hasNotification = false;

	/**
	 * Reads the action from the "_action" extra, not getAction(), because ExportedActivity
	 * overwrites or forwards the real action there. Each intent takes at most one of three
	 * branches: the music-search action, an angelkaraokeweb VIEW link, or a "from" extra equal to
	 * "wx" whose "data" JSON holds the route.
	 */
	private void handleIntent(Intent intent) {
		String action = intent.getStringExtra("_action");
		if ("android.intent.action.Ralnenix.IMusic.Search".equals(action)) {
			// The same intent is forwarded to IMusicSearchActivity; "isZTE" is only added when the
			// "type" extra equals "ZTE".
			if (intent.hasExtra("type") && intent.getStringExtra("type").equals("ZTE")) {
				intent.putExtra("isZTE", true);
				intent.setClass(this, IMusicSearchActivity.class);
			} else {
				intent.setClass(this, IMusicSearchActivity.class);
			}
			startActivity(intent);
		} else if (Intent.ACTION_VIEW.equals(action) && intent.getScheme() != null
				&& "angelkaraokeweb".equals(intent.getScheme())) {
			Uri uri = intent.getData();
			// A non-empty host is parsed as JSON, and its "toview" object is routed with "from"
			// set to "web". With no host, the "to" query parameter picks the target instead.
			if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
				JsonWrapper json = new JsonWrapper(uri.getHost());
				JsonWrapper obj = json.getObject("toview");
				obj.putObject("from", "web");
				DeepLinkRouter.route(this, obj);
			} else if (uri != null) {
				String to = uri.getQueryParameter("to");
				if ("search".equals(to)) {
					Intent it = new Intent();
					it.putExtra("isZTE", true);
					it.setClass(this, IMusicSearchActivity.class);

					String singer = uri.getQueryParameter("singer_name");
					String song = uri.getQueryParameter("song_name");
					// Missing names become empty strings, so the search screen always receives
					// both extras. For example, to=search&song_name=A sends singer_name "" and
					// song_name "A".
					if (TextUtils.isEmpty(singer)) {
						singer = "";
					}
					it.putExtra("singer_name", singer);
					if (TextUtils.isEmpty(song)) {
						song = "";
					}
					it.putExtra("song_name", song);
					startActivity(it);
				} else if ("ksong".equals(to)) {
					// Tab indices follow initContent's arrays: 0 live, 1 song library, 2 activity
					// tab.
					tabBar.notifySelected(1);
					if (ksongPage != null) {
						ksongPage.switchToFirstTab();
					}
				} else if ("live".equals(to)) {
					tabBar.notifySelected(0);
				} else if ("activity".equals(to)) {
					tabBar.notifySelected(2);
					if (activityPage != null) {
						activityPage.selectActivityTab();
					}
				} else if ("wx".equals(to)) {
					JsonWrapper json = new JsonWrapper(uri.getQueryParameter("extInfo"));
					JsonWrapper obj = json.getObject("toview");
					DeepLinkRouter.route(this, obj);
				}
			}
		} else if ("wx".equals(intent.getStringExtra("from"))) {
			JsonWrapper json = new JsonWrapper(intent.getStringExtra("data"));
			JsonWrapper obj = json.getObject("toview");
			DeepLinkRouter.route(this, obj);
		}
	}

	/**
	 * Shown only while AppSettings.login is true and there are unread notifications or
	 * onStateChanged last reported true.
	 */
	private void refreshBadge() {
		badgeView.setVisible(AppSettings.login && (hasNotification || mainTabVisible));
	}

	@Override
	protected final void initContent() {
		// Images are given per tab index, with selected images in bg and unselected ones in
		// bgUnchecked.
		contentView.setId(0);
		int[] bg = { R.drawable.k30_zb_dj, R.drawable.k30_kg_dj, R.drawable.k30_sq_dj, R.drawable.k30_w_dj };
		String[] tabTexts = getResources().getStringArray(R.array.main_bottom_text_str);
		int[] bgUnchecked = { R.drawable.k30_zb_wdj, R.drawable.k30_kg_wdj, R.drawable.k30_sq_wdj, R.drawable.k30_w_wdj };
		tabBar = new TabBar(this, 4, new TabSelectionListener(this, tabTexts, bg, bgUnchecked));
		tabBar.setSizeDp(LayoutParams.FILL_PARENT, 165);
		// The bar needs its id before the container is added, because the container is laid out
		// relative to tabBar.getId().
		tabBar.setId(0x241B52);
		contentView.addChildWithRule(tabBar, 12);
		tabBar.notifySelected(1);

		ContainerView container = new ContainerView(this);
		container.setSizeDp(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		container.setId(0x0F000011);
		contentView.addChildWithRuleAndAnchor(container, LayoutParams.FILL_PARENT, 2, tabBar.getId());

		badgeView = new ArrowIcon(this);
		badgeView.setImage(R.drawable.k30_sx2);
		badgeView.setMarginsDp(980, 16, 15, 15);
		badgeView.setVisible(false);
		tabBar.addChildWidget(badgeView);

		dotBadge = new ArrowIcon(this);
		dotBadge.setImage(R.drawable.k30_sx2);
		// Visibility is restored from the "yidianhongdian" preference, which onSongOrdered sets
		// and onRefresh clears, so the dot survives restarts.
		dotBadge.setVisible((AppUtils.getPrefBoolean(this, "yidianhongdian")));
		dotBadge.setMarginsDp(450, 16, 15, 15);
		tabBar.addChildWidget(dotBadge);
	}

	@Override
	public final void onUnreadChanged(int unreadCount) {
		int total = NotificationManager.getInstance(this).getUnreadCount();
		hasNotification = total > 0;
		refreshBadge();
		getApplicationContext();
		BadgeManager.updateBadges(total);

		if (drawerListener != null) {
			drawerListener.updateMsgCount(total);
		}
	}

	@Override
	public final void onStateChanged(boolean isPlaying) {
		mainTabVisible = isPlaying;
		refreshBadge();
		if (drawerListener != null) {
			drawerListener.setNotifyVisible(isPlaying);
		}
	}

	@Override
	public final void onNetworkChanged(boolean connected, boolean isWifi) {
		// Reacts only when connected, not on Wi-Fi, and while the tip is enabled. In the
		// foreground it shows a dialog; otherwise it shows a toast.
		if (networkTipEnabled && connected && !isWifi) {
			if (AppUtils.isAppInForeground(getApplicationContext())) {
				// No new dialog is created while the previous one is still showing, so repeated
				// network events don't stack dialogs.
				if (tipDialog == null || !tipDialog.isShowing()) {
					tipDialog = new ConfirmDialog2(getApplicationContext());
					tipDialog.showConfirmDialog(AppUtils.getString2(this, R.string.dig_no_tip),
							AppUtils.getString2(this, R.string.dig_zdl), new MainActivityCallback(this), null);
					tipDialog.setMessage(AppUtils.getString2(this, R.string.sg_qhzsjll));
					// The dialog is built on the application context rather than this activity, so
					// its window is given the system-alert type.
					tipDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					tipDialog.show();
				}
			} else {
				AppUtils.showToast(this, AppUtils.getString2(this, R.string.sg_qhzsjll));
			}
		}
	}

	@Override
	protected final void handleBackKey() {
		// Math.abs keeps the check working even if the clock moves backwards. For example, a press
		// at 10000 ms stores 10000; a press at 11500 ms differs by 1500 ≤ 2500 and exits.
		if (Math.abs(lastBackPressTime - System.currentTimeMillis()) > 2500) {
			lastBackPressTime = System.currentTimeMillis();
			AppUtils.showToast(this, AppUtils.getString2(this, R.string.back));
		} else {
			// Each cleanup step has its own try block, so a failure in one does not skip the
			// others or the exit.
			try {
				DownloadController.getInstance(getApplicationContext()).pauseAll();
			} catch (Exception e) {
			}
			try {
				ShareServiceClient.getInstance(getApplicationContext()).unbindShareService();
			} catch (Exception e) {
			}
			try {
				NetworkMonitor.getInstance(getApplicationContext()).unregister();
			} catch (Exception e) {
			}
			// Background notifications are started through NotificationManager on matching models,
			// and through NotificationService otherwise, before the process is killed.
			if (AppUtils.isModelMatch()) {
				NotificationManager.getInstance(this).startNotifications(this);
			} else {
				startService(new Intent(getApplicationContext(), NotificationService.class));
			}
			finish();
			System.exit(0);
		}
	}

	@Override
	public final void onDownloadStart() {
	}

	@Override
	public final void onDownloadPause() {
	}

	@Override
	public final void onDownloadCancel() {
	}

	@Override
	public final void onVisibilityChanged(boolean hasRedPacket) {
		if (drawerListener != null) {
			drawerListener.setRedDotVisible(hasRedPacket);
		}
	}

	@Override
	public final void performAction() {
		// Clears stored unread messages and launcher badges, then recomputes badgeView from the
		// current flags.
		NotificationManager.getInstance(this).clearUnread();
		refreshBadge();
		BadgeManager.resetBadges();
	}

	@Override
	public final void onSongOrdered() {
		// The flag is persisted so initContent can restore the dot after a restart.
		AppUtils.setPrefBoolean(getApplicationContext(), "yidianhongdian", true);
		dotBadge.setVisible(true);
		if (ksongPage != null) {
			ksongPage.toggleFilter();
		}
	}

	@Override
	public final void onRefresh() {
		dotBadge.setVisible(false);
		AppUtils.setPrefBoolean(getApplicationContext(), "yidianhongdian", false);
	}

	@Override
	public final void refresh() {
		tabBar.notifySelected(1);
		if (ksongPage != null) {
			ksongPage.switchToFirstTab();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clearing enableFlag makes later ExportedActivity launches forward to this activity
		// instead of WelcomActivity.
		AppSettings.enableFlag = false;
		AppSettings.featureFlag = false;
		ActivityEventHub.getInstance().register(this);
		screenWidth = AppUtils.getScreenWidth(getApplicationContext());
		screenHeight = AppUtils.getScreenHeight(getApplicationContext());
		AppUtils.getScreenHeight(AppSettings.appContext);
		super.onCreate(savedInstanceState);

		DownloadController.getInstance(getApplicationContext()).addObserver(this);
		// The stored launch intent is handled before the current one, so when both carry routes,
		// the current intent's route runs last.
		handleIntent(AppSettings.settingsModel.getLaunchIntent());
		// These direct calls seed the drawer and badge state from the manager's current values
		// before listening for changes.
		onVisibilityChanged(NotificationManager.getInstance(this).isRunning());
		onStateChanged(NotificationManager.getInstance(this).isConnected());
		DownloadController.getInstance(getApplicationContext());
		NotificationManager.getInstance(this).addListener(this);
		NetworkMonitor.getInstance(getApplicationContext()).addListener(this);
		handleIntent(getIntent());
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the notification manager and the event hub, and saves audio-effect
		// volumes only when AppUtils.isWorkAvailable() is true.
		NotificationManager.getInstance(this).removeListener(this);
		ActivityEventHub.getInstance().unregister(this);
		if (AppUtils.isWorkAvailable()) {
			AudioEffectManager.saveVolumes(this);
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reused instances route the new intent the same way onCreate does, and featureFlag is
		// cleared again.
		handleIntent(intent);
		AppSettings.featureFlag = false;
	}
}
