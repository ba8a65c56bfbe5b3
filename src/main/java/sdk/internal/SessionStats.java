package sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话期间应用的流量
 */
public final class SessionStats {
    final long received;
    final long sent;

    SessionStats(long received, long sent) {
        this.received = received;
        this.sent = sent;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("download_traffic", received);
        json.put("upload_traffic", sent);
        return json;
    }
}
