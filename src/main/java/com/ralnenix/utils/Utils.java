package com.ralnenix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ralnenix.karaoke.utils.AppUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件、存储卡、屏幕、时间和 SIM 卡的工具方法
 */
public class Utils {
	/** 节目的文件类型：1 mp3 伴奏，2 mp4 视频，3 由原唱、伴奏和视频三个文件组成的 MV */
	private static final String[] FILE_TYPES = { "", "mp3", "mp4", "kmv" };
	/** 保存和下载需要的最少空间 */
	private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;
	private static final String[] ID3_GENRES = { "Blues", "Classic Rock", "Country", "Dance", "Disco", "Funk",
			"Grunge", "Hip-Hop", "Jazz", "Metal", "New Age", "Oldies", "Other", "Pop", "R&B", "Rap", "Reggae",
			"Rock", "Techno", "Industrial" };

	/** 地址或路径的扩展名 */
	public static String buildFileType(String url) {
		if (url == null) {
			return "";
		}
		int query = url.indexOf('?');
		String path = query >= 0 ? url.substring(0, query) : url;
		int dot = path.lastIndexOf('.');
		return dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
	}

	public static int fileType2Int(String type) {
		for (int i = 1; i < FILE_TYPES.length; i++) {
			if (FILE_TYPES[i].equalsIgnoreCase(type)) {
				return i;
			}
		}
		return 0;
	}

	public static String fileInt2Type(int type) {
		return type > 0 && type < FILE_TYPES.length ? FILE_TYPES[type] : "";
	}

	/** 下载中的临时文件路径 */
	public static String buildFinalFilePath(String id, String path) {
		return path != null ? path : com.ralnenix.kalaok.Configs.tlcyMusicPath + id;
	}

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}

	public static long getTempFileLength(String path) {
		return AppUtils.getFileSize(path);
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/** 存储卡是否挂载 */
	public static boolean isSDCard() {
		return AppUtils.isSdcardMounted();
	}

	/** 存储卡是否还有足够空间 */
	public static boolean isSDCardFree() {
		if (!isSDCard()) {
			return false;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return (long) stat.getAvailableBlocks() * stat.getBlockSize() > MIN_FREE_BYTES;
	}

	/** 秒数显示为 mm:ss */
	public static String formatSeconds(long seconds) {
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/** 当天的日期 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	public static String returnNowTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}

	/** 用作录音名字的时间 */
	public static String returnNowTimeForName() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
	}

	/** SIM 卡运营商：1 移动，2 联通，3 电信，0 未知 */
	public static int getSimType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm == null ? null : tm.getSimOperator();
		if (operator == null) {
			return 0;
		}
		if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
			return 1;
		}
		if (operator.equals("46001")) {
			return 2;
		}
		if (operator.equals("46003")) {
			return 3;
		}
		return 0;
	}

	/** 第一次运行时记下默认的淘宝 sid */
	public static void doDefaultTaoBaoSid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("tlcy_configs", 0);
		if (prefs.getString("taobao_sid", null) == null) {
			prefs.edit().putString("taobao_sid", com.ralnenix.kalaok.Configs.TTID).commit();
		}
	}

	/** mp3 文件 ID3v1 标签中的流派 */
	public static String getId3V1Genre(File file, Context context) {
		byte[] tag = readId3V1(file);
		if (tag == null) {
			return "-1";
		}
		int genre = tag[127] & 0xff;
		return genre < ID3_GENRES.length ? ID3_GENRES[genre] : "-1";
	}

	/** mp3 文件 ID3v1 标签中的年份 */
	public static String getId3V1Year(File file) {
		byte[] tag = readId3V1(file);
		if (tag == null) {
			return "-1";
		}
		String year = new String(tag, 93, 4).trim();
		return year.length() == 0 ? "-1" : year;
	}

	private static byte[] readId3V1(File file) {
		try {
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			try {
				if (raf.length() < 128) {
					return null;
				}
				byte[] tag = new byte[128];
				raf.seek(raf.length() - 128);
				raf.readFully(tag);
				return tag[0] == 'T' && tag[1] == 'A' && tag[2] == 'G' ? tag : null;
			} finally {
				raf.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
