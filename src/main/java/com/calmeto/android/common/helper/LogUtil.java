/*
 * Wraps Log.d and Log.e under one fixed tag; both drop every message while debugEnabled is false,
 * its initial value.
 */
package com.calmeto.android.common.helper;

import android.util.Log;

/**
 * 日志工具类
 *
 */
public final class LogUtil {
	private static boolean debugEnabled = false;
	
	public static void debug(String msg){
		if(debugEnabled){
			Log.d("YeepayService", msg);
		}
	}
	
	public static void error(String msg){
		if(debugEnabled){
			Log.e("YeepayService", msg);
		}
	}
}
