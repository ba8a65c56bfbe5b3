/*
 * Wraps org.json.JSONObject so that reads and writes return null, -1 or false instead of throwing.
 * The no-argument constructor starts an outgoing request whose "common" object is parsed from
 * AppSettings.requestJson, fields are added through the put methods, and toString turns the
 * request into a signed query string. Replies are parsed with the String constructor and read with
 * the get methods, which hand back nested objects as wrappers around the same JSONObject
 * instances.
 */
package com.ralnenix.karaoke.utils;

import com.ralnenix.libs.Karaoke;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Json 对象封装，防止错误抛出异常
 */
public final class JsonWrapper implements Serializable {
    /**
     * Null after a failed parse; then the get, put and has methods land in their catch and return
     * null, -1 or false, toJsonString and toString return null, and firstKey throws.
     */
    org.json.JSONObject json = null;

    public JsonWrapper() {
        try {
            // A null or invalid requestJson, e.g. before buildRequestInfo has succeeded, makes the
            // parse fail and leaves json null.
            String noDataKey = AppSettings.requestJson;
            org.json.JSONObject commonJson = new org.json.JSONObject(noDataKey);
            if (! AppSettings.DEBUG) {
                // 非调试模式下加入随机请求 key
                commonJson.put("reqkey", UUID.randomUUID());
            }
            // 加入接口版本号
            commonJson.put("apiversion", "3.2.0");
            json = new org.json.JSONObject();
            json.put("common", commonJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The byte value is unused; it only selects an empty object without the "common" header.
     */
    public JsonWrapper(byte value) {
        json = new org.json.JSONObject();
    }

    public JsonWrapper(String jsonString) {
        try {
            json = new org.json.JSONObject(jsonString );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JsonWrapper(org.json.JSONObject json) {
        this.json = json;
    }

    public String getString(String key) {
        try {
        	
            // get(key).toString() also returns numbers and nested objects as text, e.g. 5 gives
            // "5".
            return json.get(key).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getInt(String key) {
        try {
            return json.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
            // A stored -1 and a missing key both return -1.
            return -1;
        }
    }

    public JsonWrapper getObject(String key) {
        try {
            return new JsonWrapper(json.getJSONObject(key));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public JsonWrapper[] getArray(String key) {
        try {
            org.json.JSONArray array = json.getJSONArray(key);
            JsonWrapper[] result = new JsonWrapper[array.length()];
            for (int i = 0; i < result.length; i++) {
                result[i] = new JsonWrapper(array.getJSONObject(i));
            }

            return result;
        } catch (Exception e) {
            // One element that is not an object makes the whole result null, not a shorter array.
            return null;
        }
    }

    public String toJsonString() {
        return json == null ? null : json.toString();
    }

    @Override
    public String toString() {
        if (json != null) {
            String config = json.toString();
            String request = null;
            try {
                request = Base64Utils.encode(config.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                return null;
            }
            // The sign is computed over the Base64 text, not over the raw JSON.
            String sign = Karaoke.getKaraoke(request, 0, 1, 0);
            return  "?request=" + request + "&sign=" + sign + "&type=YOUR_TYPE_KEY";
        }
        return null;
    }

    public boolean putInt(String key, int value) {
        try {
            json.put(key, value);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean putObject(String key, Object value) {
        try {
            // Arrays (the callers' int[] id lists) go out as JSON arrays, not as their toString.
            json.put(key, value != null && value.getClass().isArray() ? new org.json.JSONArray(value) : value);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String firstKey() {
        // Iteration order decides which key is first; an empty object throws
        // NoSuchElementException.
        return json.keys().next();
    }

    public boolean hasKey(String request) {
        try {
            return json.has( request );
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean put(String key, int value) {
        return putInt(key, value);
    }

    public boolean put(String key, Object value) {
        return putObject(key, value);
    }

    public boolean putString(String key, String value) {
        return putObject(key, value);
    }

    public boolean has(String key) {
        return hasKey(key);
    }

    public JsonWrapper getJson(String key) {
        return getObject(key);
    }
}
