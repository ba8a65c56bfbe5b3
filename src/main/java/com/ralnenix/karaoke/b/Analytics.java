/*
 * When AppSettings.analyticsEnabled is true, init hands AppSettings.analyticsKey and a fixed set
 * of setting calls to f, refreshes its online config with the context and sends an APP_START
 * event, and onPause and onResume pass the context on to f. When the flag is false, every method
 * does nothing.
 */
package com.ralnenix.karaoke.b;

import android.content.Context;

import com.talmetec.f;
import com.ralnenix.karaoke.utils.AppSettings;

public final class Analytics {
	public static void init(Context context){
		if(AppSettings.analyticsEnabled){
			f.setAppKey(AppSettings.analyticsKey);
			f.disableActivityTracking();
			f.enableCrashReport();
			f.enableOnlineConfig();
			f.updateOnlineConfig(context);
			f.onEvent(context, "APP_START");
		}
	}
	
	public static void onPause(Context context){
		if(AppSettings.analyticsEnabled){
			f.onPause(context);
		}
	}
	
	public static void onResume(Context context){
		if(AppSettings.analyticsEnabled){
			f.onResume(context);
		}
	}

}
