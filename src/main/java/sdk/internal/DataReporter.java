package sdk.internal;

import android.content.Context;

import com.talmetec.AnalyticsConfig;
import com.talmetec.ServerUrls;
import com.talmetec.online.OnlineConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 上报器：收集事件、会话和错误，会话开始（submit）和暂停（flush）时把它们连同应用和设备信息
 * 以 JSON POST 到 ServerUrls.logUrls（依次尝试，成功即止）；发送失败的记录留到下一次
 */
public final class DataReporter {
    private static DataReporter instance;
    private final Context context;
    private final List<ReportItem> pending = new ArrayList<ReportItem>();
    private OnlineConfig configListener;

    private DataReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DataReporter getInstance(Context context) {
        if (instance == null)
            instance = new DataReporter(context);
        return instance;
    }

    public void register(OnlineConfig listener) {
        configListener = listener;
    }

    void add(ReportItem item) {
        synchronized (pending) {
            pending.add(item);
        }
    }

    public void reportError(CrashRecord record) {
        add(record);
    }

    /** 会话开始：记下上一个会话（没有时为 null）并发送 */
    public void submit(ReportItem item) {
        if (item != null)
            add(item);
        flush();
    }

    public void flush() {
        List<ReportItem> items;
        synchronized (pending) {
            if (pending.isEmpty())
                return;
            items = new ArrayList<ReportItem>(pending);
            pending.clear();
        }
        try {
            JSONObject body = new JSONObject();
            for (ReportItem item : items) {
                JSONArray group = body.optJSONArray(item.type);
                if (group == null) {
                    group = new JSONArray();
                    body.put(item.type, group);
                }
                group.put(item.toJson());
            }
            JSONObject header = new JSONObject();
            header.put("appkey", AnalyticsConfig.getAppKey(context));
            header.put("channel", AnalyticsConfig.getChannel(context));
            header.put("device_id", DeviceUtils.getDeviceId(context));
            header.put("package_name", context.getPackageName());
            JSONObject log = new JSONObject();
            log.put("header", header);
            log.put("body", body);
            if (post(log.toString()))
                return;
        } catch (Exception e) {
            Logger.error("MobclickAgent", "Exception while building the report", e);
        }
        synchronized (pending) {
            pending.addAll(0, items);
        }
    }

    private boolean post(String content) {
        for (String address : ServerUrls.logUrls) {
            try {
                String answer = postJson(address, content);
                if (answer != null) {
                    Logger.info("MobclickAgent", "Send message to " + address);
                    if (configListener != null)
                        configListener.update(context, answer);
                    return true;
                }
            } catch (Exception e) {
                Logger.info("MobclickAgent", "Failed to send message to " + address, e);
            }
        }
        return false;
    }

    /** POSTs a JSON body to the address; the reply on HTTP 200, null otherwise. */
    public static String postJson(String address, String body) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        String answer = connection.getResponseCode() == 200 ? read(connection.getInputStream()) : null;
        connection.disconnect();
        return answer;
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
