/*
 * Holds two log-upload addresses and two config-check addresses in mutable public static arrays.
 */
package com.talmetec;

public final class ServerUrls
{
    public static String[] logUrls = {"http://alog.umeng.com/app_logs", "http://alog.umeng.co/app_logs" };
    public static String[] configUrls = { "http://oc.umeng.com/check_config_update", "http://oc.umeng.co/check_config_update" };
}
