package com.talmetec.online;

import android.content.Context;

import com.talmetec.AnalyticsConfig;
import com.talmetec.ServerUrls;

import org.json.JSONObject;

import sdk.internal.DataReporter;
import sdk.internal.Logger;

/**
 * 向 ServerUrls.configUrls 请求在线参数（依次尝试，成功即止），应答交给 OnlineConfig
 */
public final class OnlineConfigTask implements Runnable {
    private final OnlineConfig config;
    private final Context context;

    public OnlineConfigTask(OnlineConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            JSONObject request = new JSONObject();
            request.put("type", "online_config");
            request.put("appkey", AnalyticsConfig.getAppKey(context));
            request.put("package", context.getPackageName());
            request.put("last_config_time", context.getSharedPreferences("umeng_onlineconfig", 0).getLong("oc_last_time", 0L));
            for (String address : ServerUrls.configUrls) {
                try {
                    String answer = DataReporter.postJson(address, request.toString());
                    if (answer != null) {
                        config.update(context, answer);
                        return;
                    }
                } catch (Exception e) {
                    Logger.info("MobclickAgent", "Failed to get online config from " + address, e);
                }
            }
        } catch (Exception e) {
            Logger.error("MobclickAgent", "exception in updateOnlineConfig", e);
        }
    }
}
