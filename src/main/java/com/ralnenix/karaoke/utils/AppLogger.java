package com.ralnenix.karaoke.utils;

import android.util.Log;

/**
 * 日志输出 (android.util.Log, tag "Kalaok"); callers guard their calls with the AppSettings debug
 * switches.
 */
public final class AppLogger {

    private static final String TAG = "Kalaok";

    public static void log(String format, Object... args) {
        Log.d(TAG, args.length == 0 ? String.valueOf(format) : String.format(format, args));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logWithTag(String tag, String message) {
        log(tag, message);
    }

    public static void printf(String format, Object... args) {
        log(format, args);
    }

    public static void print(String message) {
        log(message);
    }

    public static void LogOut(String message) {
        print(message);
    }

    public static void LogOut(String tag, String message) {
        log(tag, message);
    }

    public static void logFormat(String message) {
        log(message);
    }

    public static void debug(String format, Object... args) {
        log(format, args);
    }

    public static void a(String message, String tag) {
        log(TAG + tag, message);
    }
}
