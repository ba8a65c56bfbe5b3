package com.talmetec.online;

import android.content.Context;

import com.talmetec.AnalyticsConfig;
import com.talmetec.ServerUrls;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = connection.getOutputStream();
                    out.write(request.toString().getBytes("UTF-8"));
                    out.close();
                    if (connection.getResponseCode() == 200) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream answer = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int n;
                        while ((n = in.read(buffer)) > 0)
                            answer.write(buffer, 0, n);
                        in.close();
                        config.update(context, answer.toString("UTF-8"));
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
