/*
 * Sends a startup request at most once per value of the current-time string and records when it
 * succeeded. connFirst first asks isFirst, which compares the request_time stored in the
 * "UserSession" preferences with Utils.getCurrentTime(). Only when they differ does it call getUV.
 * getUV sends an HTTP GET, through the system default proxy when not on Wi-Fi, and stores the
 * current time string once the server answers 200. The preference key is the only state linking
 * the three methods, so a failed request leaves it unchanged and the next call tries again.
 */
package com.ralnenix.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.Configs;
import com.ralnenix.karaoke.utils.HttpUtils;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

public class PosterEngine {

	/**
	 * Returns true at once when a request is already recorded for the current time value;
	 * otherwise returns getUV's result, or false if either step throws.
	 */
	public static boolean connFirst()
	{
		boolean hasFirst=false;
		try {
			if (isFirst()) {
				hasFirst = getUV();
			} else {
				return true;
			}
		} catch (Exception e) {
			return hasFirst;
		}
		return hasFirst;
	}
	
	public static boolean isFirst()
	{
		AppLogger.LogOut("isFirst", "connFirst start..");
		SharedPreferences sp = RalnenixMainActivity.application
				.getSharedPreferences("UserSession",
						Context.MODE_APPEND);
		String request_time = sp.getString("request_time", "");
		String time =Utils.getCurrentTime();
		AppLogger.LogOut("isFirst", "request_time:("+request_time+") time:("+time+")");
		// A missing, blank or different stored value counts as first, so a request recorded under
		// an earlier time value triggers a new one.
		if(request_time==null||time==null||request_time.trim().equals("")||!request_time.trim().equals(time.trim()))
		{
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean getUV() {
		HttpURLConnection conn = null;
		try {
			AppLogger.LogOut("connFirst", "connFirst connect..");
			URL url = new URL("http://m.taobao.com/syscheck.htm?ttid="+Configs.TTID+"&clt_act=startup");
			// On Wi-Fi the connection goes direct; otherwise it goes through the default proxy
			// host and port, if one is set.
			if(HttpUtils.isWifi(RalnenixMainActivity.application)){
				conn = (HttpURLConnection) url.openConnection();
			}else{
				String defaultProxy = android.net.Proxy.getDefaultHost();
				if (defaultProxy != null) {
					java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,
							new InetSocketAddress(android.net.Proxy
									.getDefaultHost(), android.net.Proxy
									.getDefaultPort()));
					conn = (HttpURLConnection) url.openConnection(proxy);
				} else {
					conn = (HttpURLConnection) url.openConnection();
				}
			}
		
			conn.setConnectTimeout(5000);
			conn.connect();
			int responseCode=conn.getResponseCode();
			AppLogger.LogOut("connFirst", "connFirst responseCode="+responseCode);
			
			// Success depends only on status 200; the body is read just to log it.
			if (conn.getResponseCode() == 200) {
				ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
				byte[] buff = new byte[512];
				int rc = 0;
				while ((rc = conn.getInputStream().read(buff, 0, 512)) > 0) {
					swapStream.write(buff, 0, rc);
				}
				byte[] rs = swapStream.toByteArray();
				AppLogger.LogOut("connFirst", "connFirst rs="+new String(rs));
				SharedPreferences sp = RalnenixMainActivity.application
						.getSharedPreferences("UserSession",
								Context.MODE_APPEND);
				String time = Utils.getCurrentTime();
				// commit() writes synchronously, so the next isFirst already sees the new time.
				sp.edit().putString("request_time", time).commit();
				return true;
			}else{
				AppLogger.LogOut("connFirst", "connFirst rs=null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppLogger.LogOut("connFirst complete..");
		// Reached on any non-200 status or exception, with request_time left untouched.
		return false;
	}
}
