package com.ralnenix.common.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralnenix.common.activity.WelcomeKaraoke;
import com.ralnenix.karaoke.manager.NetworkMonitor;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.UiHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Singleton that launches WelcomeKaraoke at most once a day, inside a randomly chosen two-hour
 * window.
 */
public final class UpdateScheduler implements Handler.Callback {

	/**
	 * 更新窗口的起始小时
	 */
	int startHour = -1;

	/**
	 * 是否等待特定更新窗口
	 */
	private boolean waitingForWindow = true;

	/**
	 * 上次更新是否失败
	 */
	boolean updateFailed = false;

	/**
	 * 上次更新日期
	 */
	int lastUpdateDate = 0;

	/**
	 * 唯一静态实例
	 */
	private static UpdateScheduler instance;

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 获取调度器实例
	 */
	public static synchronized UpdateScheduler getInstance(Context pContext) {
		// Each call replaces the stored context with the caller's own context. The constructor
		// stores the application context instead.
		if (instance == null)
			instance = new UpdateScheduler(pContext);
		instance.context = pContext;
		return instance;
	}

	/**
	 * 调度器构造方法
	 */
	private UpdateScheduler(Context pContext) {
		context = pContext.getApplicationContext();
	    // The start hour is persisted so the window stays the same across restarts until it is
	    // used.
	    this.startHour = AppUtils.getPrefInt(pContext, "umeng_start_time", -1);
		if (this.startHour == -1) {
			this.startHour = randomStartHour();
		    AppUtils.setPrefInt(pContext, "umeng_start_time", this.startHour);
	    }
		this.updateFailed = AppUtils.getPrefBoolean(context,
				"umeng_update_fail");
		NetworkMonitor.getInstance(context).addListener(new UpdateFailListener(this));
	}

	private static String formatNow(String formatStr) {
		/**
		 * 格式化时间
		 */
		SimpleDateFormat dateFormat;
		/**
		 * 当前时间
		 */
		Date now;
		/**
		 * 时间字符串
		 */
		String time = "";
		dateFormat = new SimpleDateFormat(formatStr);
		now = new Date(System.currentTimeMillis());
		try {
			time = dateFormat.format(now);
		} catch (Exception e) {
			if (AppSettings.logEnabled)
				AppLogger.log("returnNowTime excepiton:" + e.getMessage(), new Object[0]);
		}
		return time;
	}

	// 生成随机启动时间 随机数就是 0-23
	private static int randomStartHour() {
		Random random = new Random();
		return random.nextInt(24);
	}

	// 检查更新
	public final void checkUpdate() {
		// 当前不等待更新窗口则证明在更新窗口 判断启动的是否是今天
		if (!waitingForWindow) {
			// After a launch, this waits for a new day. A yyyyMMdd value read as an int grows with
			// the calendar, so a larger number means a later day.
			int today = Integer.parseInt(UpdateScheduler.formatNow("yyyyMMdd"));
			if (today > lastUpdateDate) {
				// The stored date is re-read so that a launch recorded before a restart blocks
				// another one on the same day.
				lastUpdateDate =AppUtils.getPrefInt(context,"umengtime",0);
				if (today > lastUpdateDate) {
					lastUpdateDate = today;
					AppUtils.setPrefInt(context,"umengtime",today);
					waitingForWindow = true;
					updateFailed = false;
					AppUtils.setPrefBoolean(context, "umeng_update_fail",
							updateFailed);
				}
			}
		} else {
			int hour = Integer.parseInt(UpdateScheduler.formatNow("HH")); // 24小时格式HH
			// 当前小时处于随机起始小时或其后一小时内
			if (hour >= startHour && hour <= startHour + 1) {
				waitingForWindow = false;
				lastUpdateDate = Integer.parseInt(UpdateScheduler.formatNow("yyyyMMdd"));
				AppUtils.setPrefInt(context, "umengtime", lastUpdateDate);
				// A new random hour is picked for the next day's window.
				startHour = randomStartHour();
				AppUtils.setPrefInt(context, "umeng_start_time", startHour);
				UiHandler.sendWithCallback(1, this);
			}
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// Message 1 opens WelcomeKaraoke. NEW_TASK is required because the context may not be an
		// activity.
		if (msg.what == 1) {
			Intent intent = new Intent(context, WelcomeKaraoke.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		return false;
	}
}
