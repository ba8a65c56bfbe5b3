package com.talmetec.stats;

import com.talmetec.f;

/**
 * 手动记录页面访问（页面开始和结束）
 */
public final class Tracker {

    public static void trackPageStart(String pageName) {
        f.onPageStart(pageName);
    }

    public static void trackPageEnd(String pageName) {
        f.onPageEnd(pageName);
    }
}
