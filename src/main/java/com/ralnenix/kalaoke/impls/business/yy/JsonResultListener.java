package com.ralnenix.kalaoke.impls.business.yy;

import org.json.JSONObject;

/**
 * Gets each reply or push the gateway connection reads: its "response" type and the JSON object.
 */
public interface JsonResultListener {
    void onResponse(String type, JSONObject json);
}
