package com.sdk.core;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备 id（ANDROID_ID）
 */
final class DeviceIdProvider {

	static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
