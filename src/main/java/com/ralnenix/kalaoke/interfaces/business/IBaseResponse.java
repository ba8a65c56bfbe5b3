/*
 * Common response contract: fill from JSON, then query success and message.
 */
package com.ralnenix.kalaoke.interfaces.business;

import org.json.JSONObject;

public interface IBaseResponse {
    String getMessage();

    boolean isSuccess();

    void parseJson(JSONObject arg1);
}
