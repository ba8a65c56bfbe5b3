package sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话中记录的位置
 */
public final class GeoLocation {
    final double latitude;
    final double longitude;
    final long time;

    public GeoLocation(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("lat", latitude);
        json.put("lng", longitude);
        json.put("ts", time);
        return json;
    }
}
