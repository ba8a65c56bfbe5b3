/*
 * Tracks app sessions, page visits, custom events and crashes. Lifecycle calls record page names
 * on the caller's thread and queue OnResumeTask or OnPauseTask for the storage work. Those tasks
 * share start and end timestamps through one SharedPreferences file. The objects that need a
 * context are created lazily by init the first time onEvent, onResume or onPause runs.
 */
package com.talmetec;

import sdk.internal.ActivityTracker;
import sdk.internal.CrashCallback;
import sdk.internal.CrashHandler;
import sdk.internal.CrashRecord;
import sdk.internal.DataReporter;
import sdk.internal.EventRecorder;
import sdk.internal.Logger;
import sdk.internal.SessionTracker;

import android.content.Context;
import android.content.SharedPreferences;

import com.talmetec.online.OnlineConfig;

public final class AnalyticsAgent
		implements CrashCallback {
	AnalyticsListener listener;
	private final OnlineConfig configListener = new OnlineConfig();
	private Context appContext = null;
	private CrashHandler dispatcher = new CrashHandler();
	private ActivityTracker activityRecorder = new ActivityTracker();
	SessionTracker sessionTracker = new SessionTracker();
	private EventRecorder uploader;
	private boolean initialized = false;
	private DataReporter reporter;

	AnalyticsAgent() {
		// Registers this agent so the crash handler calls onAppCrash.
		this.dispatcher.setCallback(this);
	}

	/**
	 * The initialized flag makes this run once: the application context, event recorder and
	 * reporter are created on the first call, and later calls do nothing.
	 */
	private void init(Context context) {
		if (!this.initialized) {
			this.appContext = context.getApplicationContext();
			this.uploader = new EventRecorder(this.appContext);
			this.reporter = DataReporter.getInstance(this.appContext);
			this.initialized = true;
		}
	}

	/**
	 * Closes the current activity span by clearing a_start_time and stamping a_end_time and
	 * session_end_time with now; OnResumeTask later reads these to decide whether the session
	 * continues. A zero start time with tracking on means no matching resume happened, so it is
	 * logged and no time is written. The page list is saved and the reporter flushed in every
	 * case.
	 */
	final void recordPause(Context context) {
		SessionTracker sessionTracker = this.sessionTracker;
		SharedPreferences paramContext = context.getSharedPreferences("umeng_general_config", 0);
		if (paramContext != null) {
			long l1 = paramContext.getLong("a_start_time", 0L);
			long l2;
			if ((l1 == 0L) && (AnalyticsConfig.trackActivities)) {
				Logger.error("MobclickAgent", "onPause called before onResume");
			} else {
				l2 = System.currentTimeMillis();
				SharedPreferences.Editor localEditor = paramContext.edit();
				localEditor.putLong("a_start_time", 0L);
				localEditor.putLong("a_end_time", l2);
				localEditor.putLong("session_end_time", l2);
				localEditor.commit();
			}
		}
		this.activityRecorder.save(context);
		this.reporter.flush();
	}

	/**
	 * Starts an online-config fetch on a new thread with the application context, then registers
	 * the config object with the reporter. The two steps have separate try blocks, so a failure in
	 * one does not stop the other.
	 */
	final void updateOnlineConfig(Context context) {
		if (context == null) {
			Logger.error("MobclickAgent", "unexpected null context in onResume");
		} else {
			OnlineConfig onlineConfig = this.configListener;
			try {
				if (context == null) {
					Logger.error("MobclickAgent", "unexpected null context in updateOnlineConfig");
				} else {
					new Thread(new com.talmetec.online.OnlineConfigTask(onlineConfig, context.getApplicationContext())).start();
				}
			} catch (Exception localException1) {
				Logger.error("MobclickAgent", "exception in updateOnlineConfig");
			}
			try {
				DataReporter.getInstance(context).register(this.configListener);
			} catch (Exception localException2) {
			}
		}
	}


	/**
	 * 提交自定义事件
	 */
	public final void onEvent(Context context, String eventId) {
		// Initialises lazily so an event sent before any resume still has a recorder; any
		// exception is logged instead of reaching the app.
		try {
			if (!this.initialized)
				init(context);
			this.uploader.onEvent(eventId);
			return;
		} catch (Exception eventId2) {
			Logger.error("MobclickAgent", "", eventId2);
		}
	}
	
	/**
	 * Records a named page only when automatic activity tracking is off, so manual page names and
	 * activity class names are never both recorded.
	 */
	final void onPageStart(String paramString)
	{
		if (!AnalyticsConfig.trackActivities)
			try
		{
				activityRecorder.begin(paramString);
			return;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}
	
	/**
	 * Called by the crash handler. It ends every open page and, once a context exists, sends a
	 * crash record and writes pause timestamps as if the activity had paused. It then shuts down
	 * the task executor. Exceptions are only logged, so crash handling does not throw again.
	 */
	@Override
	public final void onAppCrash(Throwable paramThrowable)
	{
		try
		{
			activityRecorder.endAll();
			if (appContext != null)
			{
				if ((paramThrowable != null) && (reporter != null))
					reporter.reportError(new CrashRecord(paramThrowable));
				recordPause(appContext);
				SharedPreferences localSharedPreferences2 = appContext.getSharedPreferences("umeng_general_config", 0);
				localSharedPreferences2.edit().commit();
			}
			TaskExecutor.shutdown();
			return;
		}
		catch (Exception localException)
		{
			Logger.info("MobclickAgent", "Exception in onAppCrash", localException);
		}
	}
	
	/**
	 * Begins a page span for the activity's class name synchronously when tracking is on. It then
	 * queues OnResumeTask, so the session decision and preference writes run on another thread.
	 */
	final void onResume(Context context) {
		if (context == null) {
			Logger.error("MobclickAgent", "unexpected null context in onResume");
		} else {
			if (AnalyticsConfig.trackActivities) {
				activityRecorder.begin(context.getClass().getName());
			}
			try {
				if (!this.initialized) {
					init(context);
				}
				TaskExecutor.execute(new OnResumeTask(this, context));
			} catch (Exception localException) {
				Logger.error("MobclickAgent", "Exception occurred in Mobclick.onResume(). ", localException);
			}
		}
	}
	
	
	/**
	 * Ends the span begun by onPageStart with the same name, under the same tracking-off
	 * condition.
	 */
	final void onPageEnd(String paramString)
	{
		if (!AnalyticsConfig.trackActivities)
			try
		{
				activityRecorder.end(paramString);
			return;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}
	
	/**
	 * Mirror of onResume: ends the activity's page span, then queues OnPauseTask, which calls
	 * recordPause with the application context.
	 */
	final void onPause(Context context) {
		if (context == null) {
			Logger.error("MobclickAgent", "unexpected null context in onPause");
		} else {
			if (AnalyticsConfig.trackActivities) {
				activityRecorder.end(context.getClass().getName());
			}
			try {
				if (!initialized) {
					init(context);
				}
				TaskExecutor.execute(new OnPauseTask(this, context));
			} catch (Exception localException) {
				Logger.error("MobclickAgent", "Exception occurred in Mobclick.onRause(). ", localException);
			}
		}
	}
}
