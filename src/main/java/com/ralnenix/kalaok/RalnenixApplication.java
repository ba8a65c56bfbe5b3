/*
 * Keeps the running Application in a static field from onCreate so that getInstance can return it.
 * Logs uncaught exceptions with the thread name, under the class name as tag.
 */
package com.ralnenix.kalaok;

import android.app.Application;
import android.util.Log;

public class RalnenixApplication extends Application implements Thread.UncaughtExceptionHandler{

	private static RalnenixApplication instance;

	/**
	 * Returns null until onCreate has run.
	 */
	public static RalnenixApplication getInstance() {
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			log("Application.thread=" + thread.getName() + "  ex=" + ex);
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		log("RalnenixApplication.onCreate");
	}
	
	private void log(String str) {
		Log.i(this.getClass().getName(), str);
	}

}
