/*
 * Builds the update service through ReflectLoader on first use, then returns whatever the
 * service's getSdkInfo gives for the context. It returns null if loading or the call throws.
 */
package com.sdk.core;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

public final class SdkLoader {
	public static boolean enabled = true;
	static boolean crashReportEnabled = false;
	static final Map cache = new TreeMap();
	private static UpdateService impl;

	public static String getSdkInfo(Context context)
	{
		String info = null;
		try {
			SdkLoader.ensureLoaded(context);
			info = SdkLoader.impl.getSdkInfo(context);
		} catch(Throwable t) {
			t.printStackTrace();
		}

		return info;
	}

	/**
	 * Synchronized, so concurrent first calls create impl only once.
	 */
	private static synchronized void ensureLoaded(Context context)
	{
		if (SdkLoader.impl == null) {
			System.currentTimeMillis();
			ReflectLoader loader = new ReflectLoader();
			try {
				if(SdkLoader.impl == null) {
					// If the loaded object is not an UpdateService, the cast throws and is caught,
					// so impl stays null and the next call tries again.
					SdkLoader.impl = (UpdateService) loader.init(context, "TD", SdkUpdateImpl.class, "com.tendcloud.tenddata.ota.j");
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
