package sdk.internal;

import com.talmetec.AnalyticsConfig;

/**
 * 未捕获异常的拦截：开启错误统计时先交给回调记录，再交给原来的处理器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previous;
    private CrashCallback callback;

    public void setCallback(CrashCallback callback) {
        this.callback = callback;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (AnalyticsConfig.enableCrashReport && callback != null)
            callback.onAppCrash(throwable);
        if (previous != null && previous != this)
            previous.uncaughtException(thread, throwable);
    }
}
