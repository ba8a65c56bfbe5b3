package com.ralnenix.kalaoke.util;

import android.util.Log;

public final class Logger {
    public static void log(String content) {
        // Logs only when NetUtils.debugEnabled is set; null content is dropped silently.
        if (!NetUtils.debugEnabled || content == null) {
            return;
        }
        StackTraceElement[] stackTraceElement = new Throwable().getStackTrace();
        if (stackTraceElement.length > 1) {
            // Index 1 is the caller of log(). Its simple class name, e.g. "Foo" from
            // "com.ralnenix.Foo", and its line number form the prefix.
            StackTraceElement stackInfo = stackTraceElement[1];
            String className = stackInfo.getClassName();
            String[] classInfos = className.split("\\.");
            Log.d("Kalaok", classInfos[classInfos.length - 1] + "\u7b2c" + stackInfo.getLineNumber() + "\u884c:---------" + content);
            return;
        }
        Log.d("Kalaok", content);
    }
}
