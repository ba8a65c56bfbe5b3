package sdk.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 设备与应用信息：AndroidManifest 中的 UMENG_APPKEY / UMENG_CHANNEL，设备 id，网络状态
 */
public final class DeviceUtils {

    public static String getAppKey(Context context) {
        return metaData(context, "UMENG_APPKEY");
    }

    public static String getChannel(Context context) {
        String channel = metaData(context, "UMENG_CHANNEL");
        return channel == null ? "Unknown" : channel;
    }

    private static String metaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(name);
                if (value != null)
                    return value.toString().trim();
            }
        } catch (Exception e) {
            Logger.error("MobclickAgent", "Could not read " + name + " meta-data from AndroidManifest.xml.", e);
        }
        return null;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnectedOrConnecting();
        } catch (Exception e) {
            return true;
        }
    }
}
