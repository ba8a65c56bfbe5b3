package com.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 崩溃记录存在 "td_crash" 中（时间 -> 内容），commit 写入
 */
final class CrashStore {
	private static SharedPreferences.Editor editor;

	static synchronized void init(Context context) {
		if (editor == null && context != null) {
			editor = context.getSharedPreferences("td_crash", 0).edit();
		}
	}

	static synchronized void add(long time, String message) {
		if (editor != null) {
			editor.putString(String.valueOf(time), message);
		}
	}

	static synchronized void commit() {
		if (editor != null) {
			editor.commit();
		}
	}
}
