/*
 * Holds a logo type and logo text parsed from JSON; getPhotoUrl returns the logo_info text as it
 * was read.
 */
package com.ralnenix.kalaoke.impls.model.yy;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYPhotoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class YYPhotoModel extends YYBaseModel implements IYYPhotoModel {
    public int logoType;
    public String logoInfo;

    @Override
    public final String getPhotoUrl() {
        return this.logoInfo;
    }

    /**
     * isNull is also true for a missing key, so absent or null keys leave fields untouched.
     * logo_type's text goes through Integer.parseInt; a NumberFormatException is caught and
     * printed, and logo_info is then not read.
     */
    @Override
    public final void parseJson(JSONObject jsonObject) {
        try {
            if (!jsonObject.isNull("logo_type")) {
                this.logoType = Integer.parseInt(jsonObject.getString("logo_type"));
            }
            if (!jsonObject.isNull("logo_info")) {
                this.logoInfo = jsonObject.getString("logo_info");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "logo_type:" + this.logoType + "logo_info:" + this.logoInfo;
    }
}
