package com.sdk.core;

import android.content.Context;

import sdk.internal.DeviceUtils;

/**
 * 设备 id（ANDROID_ID）
 */
final class DeviceIdProvider {

	static String getDeviceId(Context context) {
		return DeviceUtils.getDeviceId(context);
	}
}
