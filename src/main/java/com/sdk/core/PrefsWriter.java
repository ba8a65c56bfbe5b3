package com.sdk.core;

import android.content.Context;

/**
 * 写一个 long 设置
 */
final class PrefsWriter {

	static void putLong(Context context, String prefsName, String key, long value) {
		if (context != null) {
			context.getSharedPreferences(prefsName, 0).edit().putLong(key, value).commit();
		}
	}
}
