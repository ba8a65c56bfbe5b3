/*
 * Process-wide static settings read by the analytics code. The app key, channel and screen size
 * are looked up from the context on first request and cached, so a value set earlier through
 * setAppKey or setScreenSize takes precedence over the lookup. trackActivities switches between
 * automatic and manual page tracking, and sessionInterval is the gap that separates sessions.
 */
package com.talmetec;

import sdk.internal.DeviceUtils;

import android.content.Context;

public final class AnalyticsConfig
{
    public static int reportType=0;
    public static int sessionTimeoutMode=0;
    private static String appKey = null;//appkey
    private static String channel = null;//渠道
    public static String appVersion = null;//版本
    public static String deviceId;//设备id
    public static String sdkType = null;
    public static String userAgent = "";
    public static String wrapperVersion = "";
    public static String deviceModel;//设备型号
    private static double[] location = null;
    private static int[] screenSize;//屏幕尺寸
    public static boolean trackActivities = true;
    public static boolean enableCrashReport = true;
    public static boolean enableUpdate = true;
    public static boolean enableOnlineConfig = true;
    public static UpdateConfig updateConfig;
    /**
     * 30000 ms: a resume more than 30 seconds after the last pause starts a new session.
     */
    public static long sessionInterval = 30000L;

    public static String getAppKey(Context paramContext)
    {
        // A null lookup result is not cached, so the lookup runs again on the next call.
        if (appKey == null)
            appKey = DeviceUtils.getAppKey(paramContext);
        return appKey;
    }

    public static void setAppKey(String key)
    {
        appKey = key;
    }

    
    public static void setScreenSize(int paramInt1, int paramInt2)
    {
        if (screenSize == null)
            screenSize = new int[2];
        screenSize[0] = paramInt1;
        screenSize[1] = paramInt2;
    }

    public static double[] getLocation()
    {
        return location;
    }


    
    
    public static String getChannel(Context paramContext)
    {
        if (channel == null)
            channel = DeviceUtils.getChannel(paramContext);
        return channel;
    }
    
    public static int[] getScreenSize(Context context)
    {
        if (screenSize == null)
        {
            ScreenInfo.init(context);
            screenSize = ScreenInfo.getSize();
        }
        return screenSize;
    }


}
