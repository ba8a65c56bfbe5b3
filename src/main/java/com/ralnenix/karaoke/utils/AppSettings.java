/*
 * Keeps process-wide settings in static fields and persists them through SharedPreferences, with
 * every file opened by getPrefs in the same mode. initialize must run before any JsonWrapper
 * request is built. It stores the application context and calls buildRequestInfo, which fills
 * requestJson, the common header that JsonWrapper's no-argument constructor copies into each
 * request. The set methods for function switches write the static field and the "functionSetting"
 * file together, while the matching is methods reread the file and refresh the field. The token
 * and the flag live only in memory and are set from a login reply by applyLoginPackage; bound SNS
 * types are stored as a JSON array string in "bindsns".
 */
package com.ralnenix.karaoke.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.model.ClientState;
import com.ralnenix.karaoke.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 应用程序配置类：用于保存用户相关信息及设置
 *
 */
public final class AppSettings  extends StoragePaths{

    /**
     * Held only in memory and never written to preferences; null until setCurrentToken or
     * applyLoginPackage stores a value.
     */
    private static String currentToken;
    /**
     * False at start; only setFlagValue changes it, and only for 0 or 1.
     */
    private static boolean flagEnabled;

    /**
     * 当前版本名
     */
    public static String versionName = "4.0.0";
    /**
     * 更新渠道
     */
    public static String updateChannel = "101";
    /**
     * 渠道
     */
    public static String channel = "BBG";

    /**
     * 自动录音
     */
    public static boolean autoRecord;

    /**
     * vivo开关
     */
    public static boolean vivoSwitch;
    /**
     * 消息推送开\关
     */
    public static boolean pushOpen;

    /**
     * 获取server请求时需要提交一些信息
     */
    public static String requestJson;

    /**
     * 标识用户是否登陆
     */
    public static boolean login = false;

    public static boolean enableFlag = true;

    public static boolean featureFlag = false;

    public static UserInfo settingsModel = new UserInfo();
    public static ClientState defaultModel = new ClientState();

    public static boolean serverEnabled = true;

    public static boolean noiseSuppress = false;
    public static boolean extSpeaker = false;
    /**
     * Shared with HttpUtils: acquireWifiLock stores the lock here, and fetchUrl creates one only
     * while this is null.
     */
    public static WifiManager.WifiLock wifiLock = null;

    /**
     * Set by initialize to the application context, which outlives any single Activity.
     */
    public static Context appContext;

    /** 统计开关 */
    public static boolean analyticsEnabled = false;
    public static String analyticsKey = "";

    public static boolean needRefresh = false;
    public static boolean stopped = false;
    public static boolean showPromo = false;

    public static boolean pendingFlag = false;
    public static boolean stoppedFlag = false;

    /**
     * 保存必要的信息，以方便以后请求
     */
    public static void buildRequestInfo( Context context, int userId ) {

        // Any failure is printed and requestJson is left unassigned, so it stays null if no
        // earlier call succeeded.
        try {

        	// The three resource values replace the field defaults before the JSON is built, so
        	// they stay changed even when a later step throws.
        	versionName = context.getResources().getString(R.string.versionName);
            channel =context.getResources().getString(R.string.channel);
        	updateChannel = context.getResources().getString(R.string.updatechannel);
            JSONStringer json = new JSONStringer();

            // for common header
            json.object();
            json.key("product").value((Object)"KALAOK");
            json.key("devicetype").value((Object)"Android");
            json.key("clienttype").value((Object)"Android");
            json.key("clientversion").value(
                    versionName);
            json.key("model").value(
                    AppUtils.getDeviceModel());
            // Empty until saveResolution has stored a value in "TlPrefsFileNew".
            String defaultDpi = getPrefs( context,"TlPrefsFileNew").getString("resolution", "");
            json.key("resolution").value(defaultDpi);
            json.key("systemversion").value(
                    AppUtils.getSdkVersion());
            json.key("channel").value(channel);
            json.key("updatechannel").value(updateChannel);
            json.key("talkdeviceid").value(
                    com.tendcloud.tenddata.TCAgent.getDeviceId(context));
            json.key("imei").value(
                    AppUtils.getDeviceId2(context));
            json.key("imsi").value(
                    AppUtils.getSimSerial(context));
            // initialize passes settingsModel's user id here.
            json.key("userid").value(userId);
            json.key("uuid").value( getConfigUuid( context ) );
            // The header captures the login state at build time, e.g. true gives 1; changing login
            // later shows up in requests only after buildRequestInfo runs again.
            json.key("login").value(login ? 1 : 0);

            json.key("language").value(AppUtils.getLanguageCode());
            json.key("nettype").value(AppUtils.getNetworkType(context));

            // endObject closes the object opened above; toString then yields the whole header
            // text.
            requestJson = json.endObject().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化全局配置
     *
     * @param context Context
     */
    public static void initialize( Context context) {
        // Taken from the in-memory model, not from the "userId" preference that getUserId(Context)
        // reads.
        int userId = settingsModel.getUserId();
        appContext = context.getApplicationContext();

        buildRequestInfo(context, userId);
    }



    /**
     * 获取程序配置文件
     *
     * @param context Context
     * @param name    String
     * @return SharedPreferences
     */
    public static SharedPreferences getPrefs( Context context,String name) {
        // Every accessor in this class opens its file here with the application context, so any
        // Context may be passed; API levels above 8 get MODE_MULTI_PROCESS and older ones
        // MODE_PRIVATE.
        return context.getApplicationContext().getSharedPreferences(name, Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    /**
     * 保持本地分辨率
     *
     * @param context        背景
     * @param defaultReslove 分辨率
     */
    public static void saveResolution(Context context, String defaultReslove) {
        // commit() writes synchronously on the calling thread; every preference write in this
        // class uses it.
        getPrefs(context,"TlPrefsFileNew").edit().putString("resolution", defaultReslove).commit();
    }

    /**
     * 
     * Description: 保存最近使用记录
     */
    public static void saveRecentlyUsed(Context context, String recently, String key) {
        // Each key gets its own file named "RecentlyUsed" plus key, holding the single entry
        // "recentlyused" that getRecentlyUsed reads back.
        getPrefs(context,"RecentlyUsed" + key).edit().putString("recentlyused", recently).commit();
    }

    /**
     * 
     * Description: 设置自动录音状态
     */
    public static void setAutoRecord(Context context, boolean b) {
        // Field and preference change together, so code reading the static field sees the new
        // value without a preference read.
        AppSettings.autoRecord = b;
        getPrefs(context,"functionSetting").edit().putBoolean("isAutoRecord", b).commit();
    }

    // 获取当前最新的 token
    public static String getCurrentToken() {
        // Returns the in-memory token, null until one is set.
        return (currentToken == null ? null : currentToken);
    }


    public static boolean isLoggedIn() {
        return login;
    }

    /**
     * 获取config Token
     *
     * @param context Context
     * @return String
     */
    public static String getConfigToken(Context context) {
        // Empty string when no token has been saved.
        return getPrefs(context,"config").getString("config_token","");
    }

    /**
     * 保存用户 Id
     */
    public static void setUserId(Context context, int userId) {
        // Only the preference changes; settingsModel keeps its own user id.
        getPrefs(context,"TlPrefsFileNew").edit().putInt("userId", userId).commit();
    }

    public static void setConfigToken(Context context,String token) {
        getPrefs(context,"config").edit().putString("config_token", token).commit();
    }

    public static void setJustRegistered(Context context, boolean justRegistered) {
        getPrefs(context,"TlPrefsFileNew").edit().putBoolean("justRegistered", justRegistered).commit();
    }

    public static void setCurrentToken(String token) {
        currentToken = token;
    }

    /**
     * Maps 0 to false and 1 to true; other values, e.g. -1, leave flagEnabled as it was.
     */
    public static void setFlagValue(int value) {
        switch (value) {
            case 0:
                flagEnabled = false;
                break;

            case 1:
                flagEnabled = true;
                break;
        }
    }

    /**
     * Applies the "package" object of a login reply: "show" 0 or 1 sets the flag, and 1 also keeps
     * its "url" as the current token. A reply without "package", or with any other "show", changes
     * neither.
     */
    public static void applyLoginPackage(JsonWrapper loginReply) {
        JsonWrapper pkg = loginReply.getObject("package");
        // getObject gives null for a missing "package" and getInt gives -1 for a missing or
        // non-integer "show", so both cases reach setFlagValue as -1.
        int show = pkg != null ? pkg.getInt("show") : -1;
        setFlagValue(show);
        if (show == 1) {
            // getString returns null when "url" is absent, which clears the token even though show
            // was 1.
            setCurrentToken(pkg.getString("url"));
        }
    }

    public static boolean getFlagValue() {
        return flagEnabled;
    }

    public static void setVivoSwitch(Context context, boolean arg0) {
        AppSettings.vivoSwitch = arg0;
        getPrefs(context,"functionSetting").edit().putBoolean("isVivoSwitch", arg0).commit();
    }

    /**
     * 获取Config UUID
     *
     * @param context Context
     * @return String
     */
    public static String getConfigUuid(Context context) {
        // Empty string until setConfigUuid stores one; buildRequestInfo sends this value as
        // "uuid".
        return getPrefs(context,"config").getString("config_uuid","");
    }

    public static void setPlayMode(Context context, int mode) {
        // A null context makes this a silent no-op; the other setters here have no such check.
        if(context != null)
            getPrefs(context,"TlPrefsFileNew").edit().putInt("playMode", mode).commit();
    }

    public static void setConfigUuid(Context context,String getuuidToken) {
        getPrefs(context,"config").edit().putString("config_uuid", getuuidToken).commit();
    }

    public static void setPushOpen( Context context,boolean arg0) {
        AppSettings.pushOpen = arg0;
        getPrefs(context,"functionSetting").edit().putBoolean("isPushOpen",
                arg0).commit();
    }

    /**
     * 获取用户Id
     *
     * @param context Context
     * @return int
     */
    public static int getUserId(Context context) {
        // Defaults to 0 when setUserId has never run.
        return getPrefs(context,"TlPrefsFileNew").getInt("userId", 0);
    }

    public static void setHost(Context context,String host) {
         getPrefs(context,"hostName").edit().putString("host", host).commit();
    }

    public static void setExtSpeaker(Context context, boolean extSpeaker ) {
        AppSettings.extSpeaker = extSpeaker;
        getPrefs(context,"functionSetting").edit().putBoolean("isExtSpeaker", extSpeaker).commit();
    }

    public static String getHost(Context context) {
        // Empty string when setHost has never run.
        return getPrefs(context,"hostName").getString("host", "");
    }

    public static void setDoNs( Context context,boolean doNs ) {
        AppSettings.noiseSuppress = doNs;
        getPrefs(context,"functionSetting").edit().putBoolean("isDoNs", doNs).commit();
    }

    /**
     * Same file that holds resolution, userId, playMode, the tip flags and the ad data.
     */
    public static SharedPreferences getMainPrefs(Context context) {
        return  getPrefs(context,"TlPrefsFileNew");
    }

    public static String getRecentlyUsed(Context context, String key) {
        return getPrefs(context,"RecentlyUsed"+key).getString("recentlyused","");
    }

    /**
     * Moves token (an "id:type," entry) to the front of the recently used list stored under key,
     * e.g. "3:0," with "7:1,3:0," stored gives "3:0,7:1,". A token not in the list is just
     * prepended, and the list is not trimmed.
     */
    public static void moveRecentlyUsedToFront(Context context, String token, String key) {
        // The leading comma makes only a whole token match, not the tail of another one such as
        // "13:2," for "3:2,".
        String others = ("," + getRecentlyUsed(context, key)).replace("," + token, ",").substring(1);
        // An empty stored list gives "," and then "" after the substring, so the token is saved
        // alone, e.g. "3:0,".
        saveRecentlyUsed(context, token + others, key);
    }

    public static void setRalneNixLogin(Context context, boolean b) {
        getPrefs(context,"ralneNixLogin").edit().putBoolean("isRalneNixLogin", b).commit();
    }

    /**
     * Rewrites the "bindsns" list without entries equal to type; a null type, or a stored list
     * getSnsList cannot parse (including none stored), writes nothing.
     */
    public static void removeSns( Context context, String type ) {
        if (type != null) {
            JSONArray snsList = getSnsList(context);
            JSONArray newSnsList = null;

            if (snsList != null) {
                newSnsList = new JSONArray();
                int size = snsList.length();

                for (int i = 0; i < size; i++) {
                    try {
                        // An entry that getString rejects is printed and left out of the rewritten
                        // list.
                        String t = snsList.getString(i);
                        if (!type.equals(t)) {
                            newSnsList.put(t);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (newSnsList != null) {
                // The list is written back even when nothing matched.
                getPrefs(context,"bindsns").edit().putString("sns", newSnsList.toString()).commit();
            }
        }
    }

    public static void setEmojiTip(Context context, boolean b) {
        getPrefs(context,"TlPrefsFileNew").edit().putBoolean("EMOJI_ISTIP", b).commit();
    }
    /**
     *
     * Description: 读取是否显示升级提示
     * @param context
     */
    public static boolean isTipDown(Context context) {
        // Reads true while nothing has been stored under "istipdown".
        return getPrefs(context,"TlPrefsFileNew").getBoolean("istipdown",true);
    }

    /**
     * Appends type only if no equal entry exists and writes only then; when nothing parsable is
     * stored it starts from an empty array, so the stored value becomes a one-element array.
     */
    public static void addSns( Context context, String type ) {
        if (type != null) {
            JSONArray snsList = getSnsList(context);
            if (snsList == null) {
                snsList = new JSONArray();
            }

            boolean added = false;
            int size = snsList.length();
            for (int i = 0; i < size; i++) {
                try {
                    String t = snsList.getString(i);

                    if (type.equals(t)) {
                        added = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (!added) {
                snsList.put(type);
                getPrefs(context,"bindsns").edit().putString("sns", snsList.toString()).commit();
            }
        }
    }

    public static boolean isVivoFirstTip(Context context) {
        // True until markVivoTipShown stores false.
        return getPrefs(context,"TlPrefsFileNew").getBoolean("vivoFirstTip",true);
    }

    public static void markVivoTipShown(Context context) {
        getPrefs(context,"TlPrefsFileNew").edit().putBoolean("vivoFirstTip", false).commit();
    }

    public static void setAd(Context context, String data) {
        getPrefs(context,"TlPrefsFileNew").edit().putString("ad", data).commit();
    }

    public static boolean isAutoRecord( Context context ) {
        // Each is getter below rereads "functionSetting" and overwrites its static field, so the
        // field matches storage only after a setter or getter has run; vivoSwitch, for example, is
        // false as a field but reads true from an empty file.
        autoRecord = getPrefs(context,"functionSetting").getBoolean("isAutoRecord", false);
        return autoRecord;
    }

    public static boolean isVivoSwitch( Context context ) {
        vivoSwitch = getPrefs(context,"functionSetting").getBoolean("isVivoSwitch", true);
        return vivoSwitch;
    }
    
    public static boolean isPushOpen( Context context ) {
        pushOpen = getPrefs(context,"functionSetting").getBoolean("isPushOpen", true);
        return pushOpen;
    }

    public static boolean isExtSpeaker(Context context) {
        extSpeaker = getPrefs(context,"functionSetting").getBoolean("isExtSpeaker", false);
        return extSpeaker;
    }

    public static boolean isDoNs( Context context ) {
        noiseSuppress = getPrefs(context,"functionSetting").getBoolean("isDoNs", false);
        return noiseSuppress;
    }

    public static boolean isRalneNixLogin( Context context ) {
        return getPrefs(context,"ralneNixLogin").getBoolean("isRalneNixLogin", false);
    }

    public static boolean isEmojiTip( Context context ) {
        return getPrefs(context,"TlPrefsFileNew").getBoolean("EMOJI_ISTIP", true);
    }

    public static JSONArray getSnsList( Context context ) {
        JSONArray snsList = null;
        // The default "" makes new JSONArray throw, so a missing or malformed value returns null
        // rather than an empty array.
        String sns = getPrefs(context,"bindsns").getString("sns", "");

        try {
            snsList = new JSONArray(sns);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return snsList;
    }

    public static void clearSns(Context context) {
        // Removes every key in "bindsns", after which getSnsList returns null.
        getPrefs(context,"bindsns").edit().clear().commit();
    }

    public static String getAd(Context context) {
        // Defaults to "[]" so an unset value parses as an empty JSON array.
        return getPrefs(context,"TlPrefsFileNew").getString("ad","[]");
    }

    public static int getPlayMode(Context context) {
        // 0 when setPlayMode has never stored a mode.
        return getPrefs(context,"TlPrefsFileNew").getInt("playMode", 0);
    }
}
