package sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 页面访问时长：begin/end 记下每个页面的停留时间，save 存进 "activities"（"名称,毫秒;..."），load 读回
 */
public final class ActivityTracker {
    private final HashMap<String, Long> started = new HashMap<String, Long>();
    private final List<String[]> finished = new ArrayList<String[]>();

    public void begin(String name) {
        synchronized (started) {
            started.put(name, System.currentTimeMillis());
        }
    }

    public void end(String name) {
        synchronized (started) {
            Long start = started.remove(name);
            if (start != null)
                finished.add(new String[] { name, String.valueOf(System.currentTimeMillis() - start) });
        }
    }

    public void endAll() {
        synchronized (started) {
            for (String name : new ArrayList<String>(started.keySet()))
                end(name);
        }
    }

    public void save(Context context) {
        synchronized (started) {
            if (finished.isEmpty())
                return;
            SharedPreferences prefs = context.getSharedPreferences("umeng_general_config", 0);
            StringBuilder builder = new StringBuilder(prefs.getString("activities", ""));
            for (String[] activity : finished) {
                if (builder.length() > 0)
                    builder.append(';');
                builder.append(activity[0]).append(',').append(activity[1]);
            }
            finished.clear();
            prefs.edit().putString("activities", builder.toString()).commit();
        }
    }

    public static List<String[]> load(SharedPreferences prefs) {
        String saved = prefs.getString("activities", "");
        List<String[]> activities = new ArrayList<String[]>();
        if (saved.length() == 0)
            return activities;
        for (String item : saved.split(";")) {
            String[] parts = item.split(",");
            if (parts.length == 2)
                activities.add(parts);
        }
        return activities;
    }
}
