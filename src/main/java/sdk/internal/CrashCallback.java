package sdk.internal;

/**
 * 应用崩溃时的回调
 */
public interface CrashCallback {
    void onAppCrash(Throwable throwable);
}
