/*
 * Startup work started by WelcomActivity once its checks pass. onPreExecute sets up analytics,
 * sharing, notification, download and headset singletons, and starts a WelcomeTaskThread with a
 * new UserAuthenticator. doInBackground reads the stored splash ad and picks its display time and
 * cached bitmap. It then creates the app directories and schedules the next step on the activity's
 * handler. onPostExecute shows the ad bitmap if one was loaded. The task reads and writes the
 * activity's fields directly, and displayDelay is set before it is used to time message 1.
 */
package com.ralnenix.common.activity;

import com.ralnenix.karaoke.b.Analytics;
import com.ralnenix.karaoke.net.UserAuthenticator;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.BackgroundTask;
import com.ralnenix.karaoke.utils.BitmapFileLoader;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.Md5Utils;
import com.talmetec.stats.Tracker;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.notification.NotificationManager;
import com.ralnenix.common.play.karaoke.HeadsetMonitor;
import com.ralnenix.common.share.ShareHelper;
import com.ralnenix.common.share.ShareServiceClient;
import com.ralnenix.common.work.effect.AudioEffectManager;

import java.text.SimpleDateFormat;
import java.util.Date;

final class PreloadTask extends BackgroundTask {

	final WelcomActivity activity;

	PreloadTask(WelcomActivity welcomActivity) {
		this.activity = welcomActivity;
	}

	private Void preloadResources() {
		int millis;
		// Load the splash advertisement if one is configured and currently valid
		try {
			// Any exception in this block is caught and ignored, leaving displayDelay and adBitmap
			// as they were, so the plain splash still runs.
			JsonWrapper jsonWrapper = new JsonWrapper(
					AppSettings.getAd(this.activity.getApplicationContext()));
			if (jsonWrapper.hasKey("toview")) {
				// The toview object is kept as the image's tag; navigateNext passes it to
				// DeepLinkRouter after an ad tap.
				activity.adImageView.setTag2(jsonWrapper.getObject("toview"));

				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date start = simpleDateFormat.parse(AppUtils
						.formatDate(jsonWrapper.getString("startTime")));
				Date end = simpleDateFormat.parse(AppUtils
						.formatDate(jsonWrapper.getString("endtime")));

				long now = System.currentTimeMillis();

				// Both bounds are exclusive, so at exactly its start or end time the ad is not
				// shown.
				if (now > start.getTime() && now < end.getTime()) {
					// showTime is in seconds: 3 gives 3000 ms, and zero or a negative value falls
					// back to 2000 ms.
					millis = jsonWrapper.getInt("showTime") * 1000;
					if (millis <= 0) {
						millis = 2000;
					}
					activity.displayDelay = millis;
					if (jsonWrapper.hasKey("image")) {
						String url = jsonWrapper.getString("image");
						String cachePath = AppSettings.imageCacheDir;
						// The cache file is named by the upper-case MD5 of the URL inside
						// imageCacheDir, so one URL always maps to the same file.
						String filePath = new StringBuilder().append(cachePath)
								.append(Md5Utils.md5Upper(url)).toString();
						activity.adBitmap = BitmapFileLoader.loadBitmap(filePath);
						// On a cache miss adBitmap stays null, so onPostExecute shows no ad this
						// time; the image is requested through the shared image loader with a
						// WelcomeVolleyCallback.
						if (activity.adBitmap == null) {
							AppUtils.getImageLoader(activity.getApplicationContext()).get(url,
									new WelcomeVolleyCallback(activity));
						}
					}
				}
			}
		} catch (Exception e) {
		}

		try {
			AppUtils.ensureDirectory(AppSettings.dataDir);
			AppUtils.ensureDirectory(AppSettings.cacheDir);
			AppUtils.ensureDirectory(AppSettings.worksDir);
			AppUtils.ensureDirectory(AppSettings.tempDir);
			AppUtils.ensureDirectory(AppSettings.imageCacheDir);
			AppUtils.ensureDirectory(AppSettings.musicDir);
			AppUtils.ensureDirectory(AppSettings.lyricDir);
			AppUtils.ensureDirectory(AppSettings.downloadDir);

			// On a first run a WelcomeRunnable is posted instead of the splash timer, 1500 ms late
			// when the promo banner was added (topOffset not 0). Otherwise message 1 is sent after
			// displayDelay, and handleMessage turns it into the import check or navigateNext.
			if (activity.firstRun) {
				if (activity.topOffset != 0) {
					activity.handler
							.postDelayed(new WelcomeRunnable(activity), 1500);
				} else {
					activity.handler.post(new WelcomeRunnable(activity));
				}
			} else {
				activity.handler.sendEmptyMessageDelayed(1,
						activity.displayDelay);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.preloadResources();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		ShareHelper.initSdk(activity.getApplicationContext());
		Analytics.init(activity);
		Analytics.onResume(this.activity);
		String activityName = activity.getClass().getSimpleName();
		// Page timing is sent only when analytics is enabled; navigateNext ends it under the same
		// check.
		if (AppSettings.analyticsEnabled) {
			Tracker.trackPageStart(activityName);
		}

		UserAuthenticator authenticator = new UserAuthenticator(this.activity.getApplicationContext());
		new WelcomeTaskThread(activity, authenticator)
				.start();
		NotificationManager.getInstance(this.activity);
		DownloadController.getInstance(this.activity.getApplicationContext());
		HeadsetMonitor.getInstance(this.activity.getApplicationContext());
		// The audio effect manager and share service client are set up only when isWorkAvailable
		// is true.
		if (AppUtils.isWorkAvailable()) {
			AudioEffectManager.init(activity.getApplicationContext());
			ShareServiceClient.getInstance(this.activity.getApplicationContext());
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		// No ad is shown unless a cached bitmap was loaded, is not recycled and the view still
		// exists; the plain splash then stays as it is.
		if (activity.adBitmap == null || activity.adBitmap.isRecycled()
				|| activity.adImageView == null) {
			return;
		}
		activity.showSplash = false;
		activity.adImageView.setBitmap(activity.adBitmap);
		// The activity's onClick then handles taps on the ad, skipping the rest of the delay and
		// following the ad link.
		activity.adImageView.setOnClickListener2(activity);
		// Reached only when topOffset is 0, so the second value is always 1920 - 370 = 1550, in
		// place of the 775 set in onCreate.
		if (activity.topOffset == 0) {
			activity.backgroundView.setMarginsDp(0, 1920 - activity.topOffset
					- 370, 1080, 370);
			return;
		}
		// With the promo banner present the splash image is hidden, and the ad's bottom margin
		// becomes topOffset, the banner height plus its scaled 100 margin.
		activity.backgroundView.setVisible(false);
		activity.adImageView.marginBottom = activity.topOffset;
		activity.adImageView.setSizeDp(-1, -1);
	}
}
