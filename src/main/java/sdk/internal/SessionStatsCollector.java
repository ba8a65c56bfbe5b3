package sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;

/**
 * 取应用自上次统计以来的流量（系统不支持流量统计时为 null）
 */
public final class SessionStatsCollector {

    public static SessionStats collect(Context context) {
        int uid = context.getApplicationInfo().uid;
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        if (rx < 0L || tx < 0L)
            return null;
        SharedPreferences prefs = context.getSharedPreferences("umeng_general_config", 0);
        long lastRx = prefs.getLong("uptr", -1L);
        long lastTx = prefs.getLong("dntr", -1L);
        prefs.edit().putLong("uptr", rx).putLong("dntr", tx).commit();
        if (lastRx < 0L || lastTx < 0L)
            return null;
        if (rx < lastRx || tx < lastTx) {
            lastRx = 0L;
            lastTx = 0L;
        }
        return new SessionStats(rx - lastRx, tx - lastTx);
    }
}
