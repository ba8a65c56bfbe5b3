/*
 * Installed as the default uncaught-exception handler. When SdkLoader.crashReportEnabled is set,
 * it passes the throwable to SdkUpdateImpl.reportCrash and logs it, then forwards the same thread
 * and throwable to whichever default handler existed at construction.
 */
package com.sdk.core;

import android.util.Log;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;

	CrashHandler() {
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override  // java.lang.Thread$UncaughtExceptionHandler
	public final void uncaughtException(Thread thread, Throwable throwable) {
		if(SdkLoader.crashReportEnabled) {
			SdkUpdateImpl.reportCrash(throwable);
			Log.w("TDLog", "UncaughtException in Thread " + thread.getName(), throwable);
		}

		if(this.defaultHandler != null) {
			this.defaultHandler.uncaughtException(thread, throwable);
		}
	}
}
