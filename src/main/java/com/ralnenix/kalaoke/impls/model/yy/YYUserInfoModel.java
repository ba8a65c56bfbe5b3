/*
 * Holds a user's uid, nick, signature, gender and id parsed from JSON; the fields are public, and
 * toString joins all five into one string.
 */
package com.ralnenix.kalaoke.impls.model.yy;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYUserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class YYUserInfoModel extends YYBaseModel implements IYYUserInfoModel {
    public String uid;
    public String nick;
    public String sign;
    public String gender;
    public String yyId;

    @Override
    public final String getUid() {
        return this.uid;
    }

    /**
     * Only keys present in the object overwrite fields, so parsing a second object merges into the
     * first; the id comes from the lowercase key yyid. A JSONException stops at the failing key,
     * leaving later fields as they were, and is only printed.
     */
    @Override
    public final void parseJson(JSONObject json) {
        try {
            if (json.has("uid")) {
                this.uid = json.getString("uid");
            }
            if (json.has("nick")) {
                this.nick = json.getString("nick");
            }
            if (json.has("sign")) {
                this.sign = json.getString("sign");
            }
            if (json.has("gender")) {
                this.gender = json.getString("gender");
            }
            if (json.has("yyid")) {
                this.yyId = json.getString("yyid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getNick() {
        return this.nick;
    }

    @Override
    public String toString() {
        return "uid:" + this.uid + "nick:" + this.nick + "sign:" + this.sign + "gender:" + this.gender + "yyid:" + this.yyId;
    }
}
