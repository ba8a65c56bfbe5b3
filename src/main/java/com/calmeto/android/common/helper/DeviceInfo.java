/*
 * Static queries for device details: telephony identifiers, cell area code, screen size class and
 * display density. The screen methods read metrics from the Activity's default display, so they
 * need an Activity context. getInstance only hands out a lazily made object, since the other
 * methods are static.
 */
package com.calmeto.android.common.helper;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * 手机设备信息
 */
public final class DeviceInfo {
	private static DeviceInfo instance = null;

	private DeviceInfo() {

	}

	/**
	 * dip转换为像素
	 * 
	 * @param context
	 * @param v
	 *            v为int
	 * @return int
	 */
	public static int dipToPx(Context context, int v) {
		// Truncates toward zero, e.g. density 1.5 and v 3 give 4.5, then 4.
		int px = (int) (getDensity(context) * v);
		return px;
	}

	public static DeviceInfo getInstance() {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	/**
	 * 获取手机Id
	 * 
	 * @param context
	 * @return String
	 */
	public static String getDeviceId(Context context) {
		String deviceId = "";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			deviceId = tm.getDeviceId();
			// An empty device id falls back to the android_id secure setting; with no telephony
			// service the result stays "".
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = Settings.Secure.getString(
						context.getContentResolver(), "android_id");
			}
		}
		return deviceId;
	}

	/**
	 * 获取手机型号
	 * 
	 * @return String
	 */
	public static String getModel() {
		return android.os.Build.MODEL;
	}
	
	/**
	 * 获取手机SIM卡 IMSI 号
	 * 
	 * @param context
	 * @return String
	 */
	public static String getSubscriberId(Context context) {
		String subscriberId = "";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			subscriberId = tm.getSubscriberId();
		}
		// Covers both a missing telephony service and an empty or null id.
		if (TextUtils.isEmpty(subscriberId)) {
			subscriberId = "UNKNOWN";
		}
		return subscriberId;
	}

	/**
	 * 获取本机号码; "" without a telephony service or when the SIM does not hold it
	 * 
	 * @param context
	 * @return String
	 */
	public static String getPhoneNumber(Context context) {
		String phoneNumber = null;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			phoneNumber = tm.getLine1Number();
		}
		return phoneNumber == null ? "" : phoneNumber;
	}

	/**
	 * 获取地区编码
	 * 
	 * @param context
	 * @return int
	 */
	public static int getLac(Context context) {
		int lac = -1;
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// GSM yields the cell's LAC, or -1 with no location; CDMA always yields the fixed 10000;
		// other phone types give -1.
		int phonetype = telephonyManager.getPhoneType();
		switch (phonetype) {
		case TelephonyManager.PHONE_TYPE_GSM:
			GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager
					.getCellLocation();
			if (gsmCellLocation != null) {
				lac = gsmCellLocation.getLac();
			}
			break;
		case TelephonyManager.PHONE_TYPE_CDMA:
			lac = 10000;
			break;
		default:
			lac = -1;
			break;
		}
		return lac;
	}

	/**
	 * 获取屏幕分辨率
	 * 
	 * @param context
	 * @return String
	 */
	public static String getScreenClass(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int width = dm.widthPixels;
		int heigth = dm.heightPixels;

		// Both limits must hold, so orientation matters: 320 x 240 is HVGA and 480 x 800 is WVGA.
		if (width <= 240 && heigth <= 320) {
			return "QVGA";
		} else if (width <= 320 && heigth <= 480) {
			return "HVGA";
		} else {
			return "WVGA";
		}
	}

	/**
	 * 获取密度
	 * 
	 * @param context
	 * @return double
	 */
	public static double getDensity(Context context) {
		// The cast throws ClassCastException for a context that is not an Activity.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.density;
	}
}
