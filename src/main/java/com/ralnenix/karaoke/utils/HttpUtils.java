/*
 * Blocking HTTP helpers that return response text or null. postForm sends one form field by POST
 * through Apache HttpClient. fetchWithRetry builds each URL as HostProvider.getHost(path) plus the
 * path and hands it to fetchUrl, a GET over HttpURLConnection. On Wi-Fi that GET connects
 * directly; otherwise it goes through the system proxy when one is set, and directly again when
 * none is. The first GET made on Wi-Fi creates and holds a Wi-Fi lock kept in
 * AppSettings.wifiLock, and altFlag is static, so its state carries across calls and threads.
 */
package com.ralnenix.karaoke.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.webkit.URLUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 发起同步网络请求
 */
public final class HttpUtils {
    /**
     * Returns the body only on status 200; any other status or any exception gives null, and the
     * exception is dropped without logging.
     */
    public static String postForm(String url, String key, String value) {
        String result = null;

        try {
            HttpParams http_params = new BasicHttpParams();
            // 设置连接超时和 Socket 超时
            http_params.setParameter("charset", "UTF-8");
            // 8 * 1000 ms: connecting and each socket read wait up to 8 seconds.
            HttpConnectionParams.setConnectionTimeout(http_params, 8 * 1000);
            HttpConnectionParams.setSoTimeout(http_params, 8 * 1000);

            HttpClient client = new DefaultHttpClient(http_params);

            HttpPost httpPost = new HttpPost(url);
            httpPost.addHeader("charset", "UTF-8");
            // 设置 HTTP POST 请求参数必须用NameValuePair对象。
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair(key, value));
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Flipped by fetchWithRetry after each empty attempt when useAlt is true, and never reset
     * there.
     */
    private static boolean altFlag = false;

    /**
     * serverIndex is not used; path goes to fetchWithRetry with useAlt false, so exactly one
     * attempt is made.
     */
    public static String getServerString(Context context, int serverIndex, String path) {
        return fetchWithRetry(context, path, false);
    }

    public static String fetchWithRetry(Context context ,String url, boolean useAlt) {
        // With useAlt true, up to 4 attempts run until one returns text; with false, the loop
        // stops after the first attempt whatever it returned.
        int retry = 4;

        String result = null;
        for (int i = 0; i < retry; i++) {
            // Both branches give HostProvider.getHost(url) followed by url, so every attempt
            // requests the same address.
            String fullUrl = altFlag ? HostProvider.getHost(url) + url : HostProvider.getHost(url) + url;

            result = fetchUrl(context, fullUrl);
            // null and "" both count as failure; fetchUrl already maps an empty body to null.
            if (result == null || result.length() == 0) {
                if (useAlt) {
                    altFlag = !altFlag;
                } else {
                    break;
                }
            } else {
                break;
            }

        }
        return result;
    }

    private static String fetchUrl(Context context, String urlPath) {
        String result = null;
        if (AppSettings.DEBUG) {
            AppLogger.log("request:  " + urlPath, new Object[0]);
        }
        if (URLUtil.isHttpUrl(urlPath)) {
            HttpURLConnection conn = null;
            BufferedReader reader = null;
            try {
                URL gUrl = new URL(urlPath);
                String proxyhost = Proxy.getDefaultHost();
                //如果是wifi网络
                if (isWifiConnected(context)) {
                    // Only the first Wi-Fi request creates the lock; later ones skip this even if
                    // the lock has since been released.
                    if (AppSettings.wifiLock == null) {
                        acquireWifiLock( context );
                    }
                    conn = (HttpURLConnection) gUrl.openConnection();
                } else if (proxyhost != null) {
                    // The system proxy is used only off Wi-Fi, e.g. on mobile data with a proxy
                    // set; Wi-Fi always connects directly.
                    conn = (HttpURLConnection) gUrl.openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(Proxy.getDefaultHost(), Proxy.getDefaultPort())));
                } else {
                    conn = (HttpURLConnection) gUrl.openConnection();
                }

                // Header
                conn.setRequestProperty("Accept", "*/*");
                conn.setRequestProperty("Accept-Language", "zh-cn");
                conn.setRequestProperty("Accept-Encoding", "");
                // 30 * 1000 ms: connecting and reading each time out after 30 seconds.
                conn.setConnectTimeout(30 * 1000);
                conn.setAllowUserInteraction(false);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(false);
                conn.setReadTimeout(30 * 1000);
                conn.connect();

                // Content
                int contentSize = conn.getContentLength();
                if (AppSettings.DEBUG) {
                    AppLogger.log("getContentLength()=" + contentSize, new Object[0]);
                }

                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), "utf-8"));
                String s;
                StringBuffer returnData = new StringBuffer();
                // readLine strips line breaks, so a body "a\nb" comes back as "ab".
                while ((s = reader.readLine()) != null) {
                    returnData.append(s);
                }

                if (AppSettings.DEBUG) {
                    AppLogger.log("returnSize=" + returnData.length(), new Object[0]);
                }

                // An empty body is reported as null, the same as a failure.
                result = returnData.length() > 0 ? returnData.toString() : null;

            } catch (Exception e) {
                e.printStackTrace();
                if (AppSettings.DEBUG) {
                    AppLogger.log("dataException:" + e.getMessage(), new Object[0]);
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    // disconnect in finally releases each attempt's connection whether or not
                    // reading succeeded.
                    conn.disconnect();
                }
            }
            if (AppSettings.DEBUG) {
                AppLogger.log("%s", new Object[]{"return " + result});
            }
        }

        return result;
    }

    /**
     * Each call creates a new reference-counted lock named "WifiService" and stores it in
     * AppSettings.wifiLock, replacing any earlier one. A fresh lock is not held, so it is acquired
     * here, and with reference counting each acquire needs its own release. Exceptions are printed
     * and ignored.
     */
    public static  void  acquireWifiLock(Context context) {
        try {
        	
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                AppSettings.wifiLock = wifiManager.createWifiLock(
                        "WifiService");
            
            AppSettings.wifiLock.setReferenceCounted(true);
            if( !AppSettings.wifiLock.isHeld() ) {
                AppSettings.wifiLock.acquire();
            }
            }
        } catch (Exception e) { 
        	e.printStackTrace();
        }
    }

    /**
     * Same result as isWifiConnected.
     */
    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isWifiConnected( Context context ) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without Wi-Fi makes networkInfo null here, which counts as not connected.
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only CONNECTED counts; CONNECTING and every other state return false.
        if( networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED ) {
            if( AppSettings.DEBUG )
            AppLogger.log("isWifi=true", new Object[0] );
            return true;
        } else {
            if( AppSettings.DEBUG )
            AppLogger.log( "isWifi=false", new Object[0] );
            return false;
        }
    }
    
}
