/*
 * Provides the update settings (two URLs, an id and a due-check) and records crashes. Loading the
 * class installs CrashHandler as the default handler. reportCrash formats a throwable with its
 * cause chain, hashes a short summary of the root cause, adds the text to CrashStore with its
 * time, and writes that time to preferences. init must set appContext before isReady, release or a
 * crash report use it.
 */
package com.sdk.core;

import android.content.Context;

public final class SdkUpdateImpl implements UpdateService {
	static Context appContext;
	private static String sdkName = "AnalyticsKit";
	static {
		// Runs when the class is first initialized. CrashHandler reads the previous default before
		// this call replaces it, so it chains to that handler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
	}
	private static boolean inited = false;
	private static boolean started = false;
	static volatile boolean reportEnabled = false;
	static boolean uploading = false;
	static boolean ready = false;

	/**
	 * Prints each cause with only the frames it does not share with the enclosing trace. Example:
	 * outer trace of 10 frames and a cause of 8 whose last 5 match; the loop leaves ncomm at 2, so
	 * frames 0 to 2 are printed. At most 51 frames are printed per cause, and starting from 1 the
	 * method prints at most five causes.
	 */
	static void appendCauses(final StringBuilder report, StackTraceElement[] lastTrace, Throwable cause, int reenterCount) {
		StackTraceElement[] newTrace;
		int ncomm;
		int lcomm;
		while(true) {
			newTrace = cause.getStackTrace();
			ncomm = newTrace.length - 1;
			for(lcomm = lastTrace.length - 1; ncomm >= 0 && lcomm >= 0; --ncomm, --lcomm) {
				if(!newTrace[ncomm].equals(lastTrace[lcomm])) {
					break;
				}
			}

			if(ncomm > 50) {
				ncomm = 50;
			}

			report.append("Caused by : " + cause + "\r\n");
			for(int i = 0; i <= ncomm; i++) {
				report.append("\t" + newTrace[i] + "\r\n");
			}

			if(reenterCount >= 5) {
				return;
			}

			else if(cause.getCause() == null) {
				return;
			}

			else {
				lastTrace = newTrace;
				++reenterCount;
				cause = cause.getCause();
			}
		}

	}

	static void reportCrash(Throwable throwable) {
		// Does nothing unless reportEnabled is set, beyond the check CrashHandler already makes.
		if(SdkUpdateImpl.reportEnabled) {
			CrashReport crashReport = new CrashReport();
			crashReport.time = System.currentTimeMillis();
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(throwable.toString());
			stringBuilder.append("\r\n");
			StackTraceElement[] trace = throwable.getStackTrace();
			// The top-level trace is cut to 50 frames.
			int traceMax = trace.length > 50 ? 50 : trace.length;
			int traceIndex = 0;
			while(true) {
				if(traceIndex >= traceMax) {
					break;
				}

				stringBuilder.append("\t" + trace[traceIndex] + "\r\n");
				++traceIndex;
			}

			Throwable cause = throwable.getCause();
			if(cause != null) {
				SdkUpdateImpl.appendCauses(stringBuilder, trace, cause, 1);
			}

			crashReport.message = stringBuilder.toString();
			// Walks to the deepest cause. Its class name and first three frames, each followed by
			// ':', are hashed into summary.
			Throwable root = throwable;
			while(true) {
				if(root.getCause() == null) {
					StackTraceElement[] rootTrace = root.getStackTrace();
					StringBuilder summary = new StringBuilder();
					summary.append(root.getClass().getName()).append(":");
					for(int i = 0; i < 3 && i < rootTrace.length; i++) {
						String traceLine = rootTrace[i].toString();
						summary.append(traceLine).append(":");
					}

					crashReport.summary = CryptoUtils.hash(summary.toString());
					// appContext must already be set by init.
					CrashStore.init(SdkUpdateImpl.appContext);
					CrashStore.add(crashReport.time, crashReport.message);
					long endTime = crashReport.time;
					PrefsWriter.putLong(SdkUpdateImpl.appContext, "pref_shorttime", "TDpref.end.key", endTime);

					CrashStore.commit();
					break;
				}
				root = root.getCause();
			}
		}
	}

	@Override
	public final String getId() {
		return "+V1.1.0";
	}

	@Override
	public final synchronized String getSdkInfo(Context context) {
		return DeviceIdProvider.getDeviceId(context);
	}

	@Override
	public final void init(Context context) {
		if(context != null) {
			SdkUpdateImpl.appContext = context;
		}
	}

	@Override
	public final boolean isReady() {
		Context context = SdkUpdateImpl.appContext;
		long now = System.currentTimeMillis();
		// With no stored time the default is now, which gives 0 days.
		long time = context.getSharedPreferences("pref_longtime", 0).getLong("TDpref.last.sdk.check", now);
		// Integer division truncates to whole days, and abs keeps a stored time in the future from
		// producing a negative count.
		long diff = Math.abs((System.currentTimeMillis() - time) / 86400000L);
		// due after seven days, or earlier with a chance that grows with the days passed
		if(diff <= 7) {
			// Example: at 5 days, Math.random()*5 exceeds 2 about 60% of the time; at 0, 1 or 2
			// days it can never exceed 2, so the check is never due.
			return Math.random() * diff > 2 ? true : false;
		}

		return true;
	}

	@Override
	public final String getName() {
		return "https://updates.example/ota/a/TD/android/sdk.zip";
	}

	@Override
	public final String getVersion() {
		return "https://updates.example/ota/a/TD/android/ver";
	}

	@Override
	public final void release() {
		// Stores now as the last check time, which restarts the day count isReady measures.
		PrefsWriter.putLong(SdkUpdateImpl.appContext, "pref_longtime", "TDpref.last.sdk.check", System.currentTimeMillis());
    }
}
