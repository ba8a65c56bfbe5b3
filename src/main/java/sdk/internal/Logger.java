package sdk.internal;

import android.util.Log;

/**
 * 统计库的日志
 */
public final class Logger {
    public static boolean enabled = true;

    public static void info(String tag, String msg) {
        if (enabled)
            Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable t) {
        if (enabled)
            Log.i(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        if (enabled)
            Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        if (enabled)
            Log.e(tag, msg, t);
    }
}
