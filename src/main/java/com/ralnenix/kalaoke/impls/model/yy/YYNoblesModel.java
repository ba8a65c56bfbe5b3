/*
 * Holds one noble entry's uid, nick, grade, level and creation time, filled from JSON by parseJson
 * or set one by one. Equality and hashing use only the nick, so hashed collections treat two
 * entries with the same nick as one.
 */
package com.ralnenix.kalaoke.impls.model.yy;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYNoblesModel;

import org.json.JSONException;
import org.json.JSONObject;

public class YYNoblesModel extends YYBaseModel implements IYYNoblesModel {
    private String uid;
    private String nick;
    private String createTime;
    private int grade;
    private int level;

    @Override
    public final String getNick() {
        return this.nick;
    }

    @Override
    public final void setLevel(int iLevel) {
        this.level = iLevel;
    }

    @Override
    public final void setNick(String nick2) {
        this.nick = nick2;
    }

    /**
     * Reads keys in the order create_time, grade, nick, uid and overwrites a field only when its
     * key is present, so absent keys keep earlier values; level is never read here. A
     * JSONException, such as a non-numeric grade, stops parsing at that key, leaving nick and uid
     * unchanged, and is only printed.
     */
    @Override
    public final void parseJson(JSONObject jsonObject) {
        try {
            if (jsonObject.has("create_time")) {
                this.createTime = jsonObject.getString("create_time");
            }
            if (jsonObject.has("grade")) {
                this.grade = jsonObject.getInt("grade");
            }
            if (jsonObject.has("nick")) {
                this.nick = jsonObject.getString("nick");
            }
            if (jsonObject.has("uid")) {
                this.uid = jsonObject.getString("uid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getUid() {
        return this.uid;
    }

    @Override
    public final void setGrade(int iGrade) {
        this.grade = iGrade;
    }

    @Override
    public final void setUid(String uid2) {
        this.uid = uid2;
    }

    @Override
    public final int getGrade() {
        return this.grade;
    }

    @Override
    public final int getLevel() {
        return this.level;
    }

    /**
     * Uses only nick, so two entries whose nicks are both null are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof YYNoblesModel)) {
                return false;
            }
            YYNoblesModel guanzhuModel = (YYNoblesModel) object;
            if (this.nick != null ? !this.nick.equals(guanzhuModel.nick) : guanzhuModel.nick != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hashes nick alone to match equals, giving 0 when nick is null.
     */
    @Override
    public int hashCode() {
        if (this.nick != null) {
            return this.nick.hashCode();
        }
        return 0;
    }
}
