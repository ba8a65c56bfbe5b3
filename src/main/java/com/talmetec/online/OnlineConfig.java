package com.talmetec.online;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 在线参数：服务器应答中的 "online_params" 存进 "umeng_onlineconfig"
 */
public final class OnlineConfig {

    public void update(Context context, String answer) {
        try {
            JSONObject json = new JSONObject(answer);
            JSONObject params = json.optJSONObject("online_params");
            if (params == null)
                return;
            SharedPreferences.Editor editor = context.getSharedPreferences("umeng_onlineconfig", 0).edit();
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                editor.putString(key, params.getString(key));
            }
            editor.putLong("oc_last_time", System.currentTimeMillis());
            editor.commit();
        } catch (Exception e) {
            // 应答不是在线参数
        }
    }
}
