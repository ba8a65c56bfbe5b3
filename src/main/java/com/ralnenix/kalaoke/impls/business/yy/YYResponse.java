package com.ralnenix.kalaoke.impls.business.yy;

import com.ralnenix.kalaoke.interfaces.business.IBaseResponse;

import org.json.JSONObject;

/**
 * Base of the gateway's replies: the result code (0 is success, as sendgiftres counts it; a reply
 * without one succeeded) and the message. Subclasses read their own fields after calling
 * super.parseJson.
 */
public class YYResponse implements IBaseResponse {
    private int result;
    private String message = "";

    @Override
    public void parseJson(JSONObject json) {
        result = json.optInt("result", 0);
        message = json.optString("msg", "");
    }

    public final int getResult() {
        return result;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public boolean isSuccess() {
        return result == 0;
    }
}
