/*
 * Splash activity that runs the app's startup checks and then hands off to MainActivity or a
 * first-run guide. onCreate may send a notification launch straight to its detail page. Otherwise
 * it builds the splash layout, then either stops behind a storage, check or first-tip dialog or
 * starts PreloadTask. PreloadTask later sends message 1, and handleMessage may first offer to
 * import an old database through MigrateDataTask. Every path ends in navigateNext, which picks the
 * target from the ad tap, deep-link data and intent extras. Most fields are package-private and
 * are read and written directly by the task and callback classes in this package.
 */
package com.ralnenix.common.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.talmetec.stats.Tracker;
import com.ralnenix.common.database.DatabaseQueries;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.karaoke.b.Analytics;
import com.ralnenix.karaoke.manager.AudioFocusManager;
import com.ralnenix.karaoke.pivot.ConfirmDialog;
import com.ralnenix.karaoke.pivot.DeepLinkRouter;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DialogManager;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;
import com.ralnenix.libs.Karaoke;

import java.io.File;
import java.util.ArrayList;

public class WelcomActivity extends FragmentActivity implements Handler.Callback,
		android.view.View.OnClickListener {
	/**
	 * While true, message 1 is consumed without moving on; ContinueCallback clears it.
	 */
	boolean dataPending;
	/**
	 * Works read from the old database; MigrateDataTask iterates over them.
	 */
	ArrayList oldWorks;
	DialogManager dialogBuilder;
	ContainerView rootLayout;
	/**
	 * Milliseconds before message 1 is sent: 2000 by default, 3000 while the promo banner shows,
	 * or the ad's showTime.
	 */
	long displayDelay = 2000;
	/**
	 * While true, handleMessage ignores message 1; onCreate clears it just before starting
	 * PreloadTask.
	 */
	boolean splashWaiting = true;
	Bitmap adBitmap = null;
	ImageBox adImageView;
	/**
	 * Left open only while an import is offered; it is closed at once when it is not at version 0
	 * or holds no works or audios.
	 */
	SQLiteDatabase oldDatabase;
	/**
	 * Deep-link target from a VIEW intent; when set, navigateNext forwards the whole launch intent
	 * to MainActivity.
	 */
	private JsonWrapper pendingParams;
	ArrowIcon backgroundView;
	/**
	 * Space reserved for the promo banner (scaled 100 plus the bitmap height), or 0 when there is
	 * none; PreloadTask uses it for the ad layout and the first-run delay.
	 */
	int topOffset = 0;
	boolean showSplash = true;
	/**
	 * Set from checkVersionUpgrade; when true, navigateNext shows the guide instead of starting
	 * MainActivity.
	 */
	boolean firstRun = false;
	/**
	 * Set by the first ad tap, so later taps are ignored and navigateNext goes through the ad
	 * link.
	 */
	private boolean skipRequested;
	private Bitmap splashBitmap;
	private WelcomeMessageReceiver receiver;
	ConfirmDialog privacyDialog;
	private PreloadTask preloadTask;
	/**
	 * The activity is the handler's callback, so message 1 arrives in handleMessage.
	 */
	Handler handler = new Handler(this);
	ArrayList oldPrograms;

	final void startPreloadTask() {
		// Each call creates and starts a new task; the activity keeps only the latest one.
		this.preloadTask = new PreloadTask(this);
		this.preloadTask.execute(new Void[0]);
	}

	private void openNotifyDetail() {
		// Copies every extra of the launch intent to the message detail page, clears the
		// activities above it and closes this splash.
		AppSettings.featureFlag = true;
		Intent intent = new Intent(WelcomActivity.this,
				com.ralnenix.common.notification.MsgDetailActivity.class);
		intent.putExtras(getIntent());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		ActivityTransition.startWithAnimation(this, intent);
		finish();
	}

	protected final void navigateNext() {
		// Going on before the splash delay ends (a notice answered) keeps the timer from going on again.
		handler.removeMessages(1);
		// First run: the guide fragment is added with a WelcomeUpdateCallback as its finish
		// listener, and page tracking is not ended here.
		if (firstRun) {
			GuideFragment localGuideFragmentEx = new GuideFragment();
			localGuideFragmentEx
					.setOnFinishListener(new WelcomeUpdateCallback(this));
			AppUtils.addFragment(this, localGuideFragmentEx);
			return;
		}
		Analytics.onPause(this);
		String activityName = this.getClass().getSimpleName();
		if (AppSettings.analyticsEnabled) {
			Tracker.trackPageEnd(activityName);
		}

		// 判断是否是点击广告
		if (skipRequested) {
			// MainActivity is started first and the ad's toview JSON, stored on the image tag by
			// PreloadTask, is routed afterwards, so the routed page starts after MainActivity.
			startActivity(new Intent(WelcomActivity.this, MainActivity.class));
			WelcomActivity.this.finish();
			WelcomActivity.this.overridePendingTransition(0, 0);
			JsonWrapper jsonWrapper = (JsonWrapper) (this.adImageView.getTag2());
			DeepLinkRouter.route(this, jsonWrapper);
			return;
		}
		
		// Plain start: there is no deep link, _action is neither the search action nor VIEW, and
		// from is not wx. Example: from=notify lands here and opens the detail page, while a
		// launch with no extras starts a fresh MainActivity.
		if (pendingParams == null
				&& !("android.intent.action.Ralnenix.IMusic.Search"
						.equals(getIntent().getStringExtra("_action"))
						|| "android.intent.action.VIEW".equals(getIntent()
								.getStringExtra("_action")) || "wx"
							.equals(getIntent().getStringExtra("from")))) {
			if (getIntent().hasExtra("from")
					&& "notify".equals(getIntent().getStringExtra("from"))) {
				openNotifyDetail();
				return;
			}
			Intent intent = new Intent();
			intent.setClass(WelcomActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(0, 0);
			return;
		}
		// Every other case retargets the launch intent itself at MainActivity, so its extras and
		// data are kept.
		Intent intent = getIntent();
		intent.setClass(WelcomActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws for a receiver that was never registered, as when onCreate
		// took the notification route; that exception is caught.
		try {
			unregisterReceiver(this.receiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Bitmaps are detached from their views before being recycled, so no view is left holding
		// a recycled bitmap.
		if (adImageView != null) {
			adImageView.setBitmap((Bitmap) null);
		}
		adImageView = null;

		if (backgroundView != null) {
			backgroundView.setImageDrawable2((Drawable) null);
		}

		backgroundView = null;
		if (splashBitmap != null && !splashBitmap.isRecycled()) {
			splashBitmap.recycle();
		}
		splashBitmap = null;
		if (adBitmap != null) {
			adBitmap.recycle();
		}
		adBitmap = null;
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message message) {
		// Only message 1, the splash timer, is handled here; returning false leaves any other
		// message to default handling.
		if (message.what != 1) {
			return false;
		}
		boolean dialogShown;
		dialogShown = false;
		// The message is consumed without moving on while data is pending or the splash is still
		// waiting.
		if (dataPending) {
			return true;
		}
		if (splashWaiting)
			return true;
		try {
			// Offer to import data left by the old version's database
			File sdcardStream = new File(AppUtils.getSdcardPath()
					+ "/RalnenixKaraoke/tlcydb.db");
			// The import is offered only when the file exists, its version is 0 and it holds at
			// least one work or audio; otherwise any opened database is closed and navigation goes
			// on.
			if (sdcardStream.exists()) {
				this.oldDatabase = SQLiteDatabase.openDatabase(
						sdcardStream.getAbsolutePath(), null, 0);
				if (oldDatabase.getVersion() == 0) {
					oldWorks = DatabaseQueries.queryWorks(oldDatabase);
					oldPrograms = DatabaseQueries.queryAudios(oldDatabase);
					if (oldPrograms.size() != 0 || oldWorks.size() != 0) {
						// WelcomeCallback, WelcomeExitCallback and WelcomeCancelListener handle
						// the two buttons and a cancel, so navigation waits on the user's choice.
						dialogBuilder
								.showDialogWithButtons(
										AppUtils.getString(this,
												R.string.bb_gx_tip),
										AppUtils.getString(this, R.string.gx),
										AppUtils.getString(this, R.string.shzs),
										new WelcomeCallback(this),
										new WelcomeExitCallback(this))
								.setOnCancelListener(new WelcomeCancelListener(
										this));
						dialogShown = true;
					} else {
						this.oldDatabase.close();
					}
				} else {
					this.oldDatabase.close();
				}
			}

			// With the dialog showing, returning here skips navigateNext; any exception, such as a
			// failed open, falls through to navigation instead.
			if (dialogShown) {
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		navigateNext();
		return true;
	}

	@Override
	public void onClick(View view) {
		// Only taps on the ad image count; PreloadTask sets this listener on it only when an ad is
		// shown.
		if (view != adImageView.getView()) {
			return;
		}

		if (skipRequested) {
			return;
		}

		// The flag makes navigateNext take the ad route and makes any later tap return early.
		skipRequested = true;
		handler.removeMessages(1);
		navigateNext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String scheme;
		Intent intent;
		long now;
		long start;
		long end;
		ContainerView panel;

		super.onCreate(savedInstanceState);
		
		// A notification launch while enableFlag is false skips the whole splash and opens the
		// message detail page; nothing below runs, receiver registration included.
		if(getIntent().hasExtra("from")
				&& !AppSettings.enableFlag
				&& "notify".equals(getIntent()
								.getStringExtra("from"))){
			
			openNotifyDetail();
			return;
		}else{
			
			this.firstRun = AppUtils.checkVersionUpgrade(this.getApplicationContext());
			if (firstRun) {
				// When checkVersionUpgrade reports true, the stored ad is cleared, so no ad can
				// show on this run.
				AppSettings.setAd(getApplicationContext(), "");
			}

			// Cleared here, so a later notification launch in this process goes straight to the
			// detail page.
			AppSettings.enableFlag = false;
			dialogBuilder = new DialogManager(this);
			this.receiver = new WelcomeMessageReceiver(this);
			Karaoke.init(getApplicationContext(), 0, 0);
			AppSettings.setEmojiTip(this, true);
			this.registerReceiver(receiver, new IntentFilter(
					"com.ralnenix.karaoke.basebroadcast"));
			AppSettings.isVivoSwitch(getApplicationContext());
			AppSettings.isAutoRecord(getApplicationContext());
			AppSettings.isDoNs(getApplicationContext());
			// 是否打开推送
			AppSettings.isPushOpen(this);
			// 是否外接音箱
			AppSettings.isExtSpeaker(getApplicationContext());
			AppUtils.getRequestQueue(this);
			AppSettings.saveResolution(getApplicationContext(), AppUtils.getScreenWidth(this) 
					+ "X" 
					+ AppUtils.getScreenHeight(this));
			
			// 打印DeepLink数据
			if ("android.intent.action.VIEW".equals(this.getIntent().getAction())) {
				intent = this.getIntent();
				scheme = intent.getScheme();
				Uri data = intent.getData();
				if (AppSettings.debugLogEnabled) {
					AppLogger.log("scheme: " + scheme, new Object[0]);
					AppLogger.log("path: " + data.getPath(), new Object[0]);
					AppLogger.log("Host: " + data.getHost(), new Object[0]);
					AppLogger.log("name: " + data.getQueryParameter("name"), new Object[0]);
					AppLogger.log("age: " + data.getQueryParameter("age"), new Object[0]);
				}

				// The URI host string is parsed into a JsonWrapper. Its toview object, marked
				// from=web, becomes pendingParams.
				if (data != null && !TextUtils.isEmpty(data.getHost())) {
					JsonWrapper bb = new JsonWrapper(data.getHost())
							.getObject("toview");
					bb.putObject("from", "web");
					this.pendingParams = bb;
				}
			}

			this.rootLayout = new ContainerView(this);
			this.rootLayout.setBackgroundColor2(AppUtils.getColor2(this, R.color.white));
			// The ad image fills the layout with a bottom margin of scaled 370, and the splash
			// bitmap view is placed over it; PreloadTask changes both when an ad is shown.
			this.splashBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.k30_init);
			this.adImageView = new ImageBox(this);
			this.adImageView.setScaleType3(ImageView.ScaleType.CENTER_CROP);
			this.adImageView.marginBottom = AppUtils.scaleWidth(getApplicationContext(), 370);
			this.adImageView.setSizeDp(-1, -1);
			this.rootLayout.addChildWidget(this.adImageView);
			this.backgroundView = new ArrowIcon(this);
			this.backgroundView.setMarginsDp(0, 775, 1080, 370);
			this.backgroundView.setImageDrawable2(new BitmapDrawable(this.getResources(), this.splashBitmap));
			this.rootLayout.addChildWidget(this.backgroundView);
			// Only when isWorkAvailable is false, and only inside a fixed time window, is a promo
			// banner added: topOffset records its height plus the scaled 100 margin, and the delay
			// rises to 3000 ms.
			if (!AppUtils.isWorkAvailable()) {
				now = System.currentTimeMillis();
				start = AppUtils.parseDateToMillis("yyyy-MM-dd HH:mm:ss",
						"2015-12-17 12:00:00");
				end = AppUtils.parseDateToMillis("yyyy-MM-dd HH:mm:ss",
						"2015-12-20 11:59:59");
				if (start < now && end > now) {
					Bitmap bitmap = BitmapFactory.decodeResource(
							this.getResources(), R.drawable.k30_init_sf);
					ArrowIcon promoIcon = new ArrowIcon(this);
					promoIcon.setSizeDp(bitmap.getWidth(), bitmap.getHeight());
					promoIcon.marginBottom = AppUtils.scaleWidth(getApplicationContext(), 100);
					((ImageView) promoIcon.getView()).setImageBitmap(bitmap);
					this.rootLayout.addChildWithRules(promoIcon, 12, 14);
					this.topOffset = AppUtils.scaleWidth(getApplicationContext(), 100) + bitmap.getHeight();
					this.displayDelay = 3000;
				}
			}

			panel = new ContainerView(this);
			panel.setSizeDp(-1, -1);
			panel.setId(251658257);
			this.rootLayout.addChildWidget((ListBindable) panel);
			this.setContentView(rootLayout.getView());
			
			// With too little storage a choice dialog is shown and startup stops here; its two
			// callbacks decide what follows.
			if(!AppUtils.hasEnoughStorage()){
				AppUtils.showChoiceDialog(this, 
						getResources().getString(R.string.data_not_free),
						new WelcomeFinishCallback(this), 
						new WelcomeCloseCallback(this));
				return;
			}
			
			
			// When Karaoke.isCheck returns 0, a two-button dialog is shown and startup stops; a
			// cancel goes to WelcomeCancelFinishListener.
			int checkPassed = 1;
			if(Karaoke.isCheck(getApplicationContext()) == 0){
					checkPassed = 0;
					dialogBuilder
							.showDialogWithButtons(
									AppUtils.getString(this, R.string.daoban_tip),
									AppUtils.getString(this, R.string.recordacc_down),
									AppUtils.getString(this, R.string.zb_gb),
									new WelcomeUpdateDownloadCallback(this), new WelcomeCloseCallback(this))
							.setOnCancelListener(new WelcomeCancelFinishListener(this));
			}

			if (checkPassed == 0) {
				return;
			}

			// 版本兼容,禁用旧关
			if(AppUtils.isWorkAvailable()){
				try {
					PackageInfo info = getApplicationContext()
							.getPackageManager().getPackageInfo(
									"com.vivo.karaoke",
									PackageManager.GET_ACTIVITIES);

					// If the other package is installed with a versionCode below 50, its welcome
					// component is disabled without killing that app. A missing package throws,
					// and that exception is caught.
					if (info.versionCode < 50) {
						Context context = createPackageContext(
								"com.vivo.karaoke",
								CONTEXT_IGNORE_SECURITY);

						ComponentName compName = new ComponentName(
								"com.vivo.karaoke",
								"com.ralnenix.karaoke.activity.WelcomActivity");

						context.getPackageManager().setComponentEnabledSetting(
								compName,
								PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
								PackageManager.DONT_KILL_APP);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// On matching devices, while the first-tip setting is on, the privacy dialog is shown
			// and PreloadTask is not started here; the dialog's callbacks take over.
			if(AppUtils.isWorkAvailable() || AppUtils.isModelMatch()){
				if(AppSettings.isVivoFirstTip(getApplicationContext())){
					privacyDialog = new ConfirmDialog(this);
					privacyDialog.setCallbacks(new WelcomeStartCallback(this),
							new WelcomeLoadCallback(this));
					privacyDialog.setOnCancelListener(new WelcomeBackListener(this));
					privacyDialog.show();
					return;
				}
			}else{
				AppUtils.isLegacyDevice();
			}
			// Cleared before the task starts so that the message 1 it sends is acted on.
			splashWaiting = false;
			startPreloadTask();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key, back included, so keys cannot leave the splash.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests audio focus each time the splash comes to the front.
		AudioFocusManager.getInstance(this.getApplicationContext())
				.requestFocus();
	}

}
