/*
 * Base contract for Parcelable models that fill themselves from a JSONObject through parseJson.
 */
package com.ralnenix.kalaoke.interfaces.model.yy;

import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 所有model的基础
 */
public interface IModel extends Parcelable {
    void parseJson(JSONObject json);
}
