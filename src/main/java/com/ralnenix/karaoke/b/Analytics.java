package com.ralnenix.karaoke.b;

import android.content.Context;

import com.talmetec.f;
import com.ralnenix.karaoke.utils.AppSettings;

public final class Analytics {
	/**
	 * Every call in this class is skipped unless AppSettings.analyticsEnabled is true.
	 */
	public static void init(Context context){
		if(AppSettings.analyticsEnabled){
			f.a(AppSettings.analyticsKey);
			f.a();
			f.b();
			f.c();
			f.c(context);
			f.a(context, "APP_START");
		}
	}
	
	public static void onPause(Context context){
		if(AppSettings.analyticsEnabled){
			f.b(context);
		}
	}
	
	public static void onResume(Context context){
		if(AppSettings.analyticsEnabled){
			f.a(context);
		}
	}

}
