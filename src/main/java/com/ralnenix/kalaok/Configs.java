package com.ralnenix.kalaok;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.util.ArrayList;

/**
 * 旧版程序的设置：存储卡上的目录，签到（commonmessage）返回的开关和地址，分享平台的 key，
 * 以及存在 "tlcy_configs" 里的皮肤、音量、帮助和 K 歌返回标志
 */
public class Configs {
	public static String tlcyPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tlcy/";
	public static String tlcyLrcPath = tlcyPath + "lrc/";
	public static String tlcyMusicPath = tlcyPath + "music/";
	public static String tlcySkinPath = tlcyPath + "skin/";
	public static String tlcyTeanCachePath = tlcyPath + "cache/";

	public static final String SETTING_SWITCHOFF_INTENT_ACTION = "com.ralnenix.kalaok.setting_switchoff";
	public static final String TTID = "YOUR_TTID";
	public static final String RENREN_API_KEY = "YOUR_RENREN_API_KEY";
	public static final String RENREN_SECRET_KEY = "YOUR_RENREN_SECRET_KEY";
	public static final String RENREN_APP_ID = "YOUR_RENREN_APP_ID";
	public static final String WEIBO_API_KEY = "YOUR_WEIBO_API_KEY";
	public static final String WEIBO_SECRET_KEY = "YOUR_WEIBO_SECRET_KEY";

	/** 签到是否完成 */
	public static boolean isCheckin = false;
	/** 更新：1 可选，2 强制 */
	public static int FLAG = 0;
	public static String u_Url;
	public static String u_ShowPopStr;
	public static String u_PreText;
	public static String u_postText;
	public static ArrayList<String[]> ADS = new ArrayList<String[]>();
	public static ArrayList<String[]> SMS = new ArrayList<String[]>();
	public static int baobei = 0;
	public static int juhuasuan = 0;
	public static int juhuasuan_p = 0;
	public static int poster = 0;
	public static int jiepang = 0;
	public static String wapUrl;
	public static boolean isBill = false;

	/** 请求中带的用户类型和版本 */
	public static String typeAndVersion;
	private static String customId = "";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("tlcy_configs", 0);
	}

	public static int getSkinId(Context context) {
		return prefs(context).getInt("skin_id", 0);
	}

	public static void setSkinId(Context context, int skinId) {
		prefs(context).edit().putInt("skin_id", skinId).commit();
	}

	public static float getVolume(Context context) {
		return prefs(context).getFloat("volume", 0.5f);
	}

	public static void setVolume(Context context, float volume) {
		prefs(context).edit().putFloat("volume", volume).commit();
	}

	/** 是否从 K 歌界面返回主界面 */
	public static boolean isBackKalaFalg(Context context) {
		return prefs(context).getBoolean("back_kala", false);
	}

	public static void setBackKalaFalg(Context context, boolean back) {
		prefs(context).edit().putBoolean("back_kala", back).commit();
	}

	/** 第一次运行时显示帮助 */
	public static boolean isShowHelp(Context context) {
		return prefs(context).getBoolean("show_help", true);
	}

	public static void setShowHelpFalg(Context context, boolean show) {
		prefs(context).edit().putBoolean("show_help", show).commit();
	}

	public static void setWapUrl(String url) {
		wapUrl = url;
	}

	public static void setCustomId(String id) {
		customId = id == null ? "" : id;
	}

	public static void initTypeAndVsersion() {
		typeAndVersion = "&type=android&version=1";
	}

	public static void updateUidToTypeAndVsersion(String uid) {
		initTypeAndVsersion();
		typeAndVersion += "&uid=" + uid;
	}
}
