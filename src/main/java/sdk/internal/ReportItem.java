package sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条待上报的记录（事件、会话、错误），type 决定它放进上报内容的哪一组
 */
public class ReportItem {
    final String type;
    final String name;
    final long time;

    public ReportItem(String type, String name) {
        this.type = type;
        this.name = name;
        this.time = System.currentTimeMillis();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (name != null)
            json.put("id", name);
        json.put("time", time);
        return json;
    }
}
