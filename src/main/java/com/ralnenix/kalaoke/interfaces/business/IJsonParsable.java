/*
 * Object filled from JSON that also reports a string key.
 */
package com.ralnenix.kalaoke.interfaces.business;

import org.json.JSONObject;

public interface IJsonParsable {
    String getKey();

    void parseJson(JSONObject arg1);
}
