package sdk.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次结束了的会话：开始、结束、时长、位置、流量和页面访问
 */
public final class Session extends ReportItem {
    private String id;
    private long startTime;
    private long endTime;
    private long duration;
    private List<GeoLocation> locations;
    private SessionStats stats;
    private List<String[]> activities;

    public Session() {
        super("sessions", null);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean hasLocations() {
        return locations != null;
    }

    public void addLocation(GeoLocation location) {
        locations.add(location);
    }

    public void setLocations(List<GeoLocation> locations) {
        this.locations = new ArrayList<GeoLocation>(locations);
    }

    public void setStats(SessionStats stats) {
        this.stats = stats;
    }

    public void setActivities(List<String[]> activities) {
        this.activities = activities;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("start_time", startTime);
        json.put("end_time", endTime);
        json.put("duration", duration);
        if (locations != null) {
            JSONArray array = new JSONArray();
            for (GeoLocation location : locations)
                array.put(location.toJson());
            json.put("locations", array);
        }
        if (stats != null)
            json.put("traffic", stats.toJson());
        if (activities != null) {
            JSONArray array = new JSONArray();
            for (String[] activity : activities)
                array.put(new JSONArray().put(activity[0]).put(Long.parseLong(activity[1])));
            json.put("activities", array);
        }
        return json;
    }
}
