package com.talmetec;

import android.content.Context;

/**
 * 统计的入口：设置，会话（onResume/onPause），自定义事件，页面
 */
public final class f {
    private static final AnalyticsAgent agent = new AnalyticsAgent();

    /** 设置 appkey */
    public static void setAppKey(String appKey) {
        AnalyticsConfig.setAppKey(appKey);
    }

    /** 调试日志开关 */
    public static void setDebugMode(boolean debug) {
        sdk.internal.Logger.enabled = debug;
    }

    /** 关闭按 Activity 自动统计页面：页面由 Tracker 手动统计 */
    public static void disableActivityTracking() {
        AnalyticsConfig.trackActivities = false;
    }

    /** 开启错误统计 */
    public static void enableCrashReport() {
        AnalyticsConfig.enableCrashReport = true;
    }

    /** 开启在线参数 */
    public static void enableOnlineConfig() {
        AnalyticsConfig.enableOnlineConfig = true;
    }

    /** 更新在线参数 */
    public static void updateOnlineConfig(Context context) {
        if (AnalyticsConfig.enableOnlineConfig)
            agent.updateOnlineConfig(context);
    }

    /** 自定义事件 */
    public static void onEvent(Context context, String eventId) {
        agent.onEvent(context, eventId);
    }

    /** 会话开始（页面 onResume） */
    public static void onResume(Context context) {
        agent.onResume(context);
    }

    /** 会话暂停（页面 onPause） */
    public static void onPause(Context context) {
        agent.onPause(context);
    }

    public static void onPageStart(String pageName) {
        agent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        agent.onPageEnd(pageName);
    }
}
