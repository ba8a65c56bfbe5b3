/*
 * Holds the uid, cookie and seed from a login response. Each key is read only when present, a JSON
 * error is printed and stops parsing, and the getters expose uid and cookie.
 */
package com.ralnenix.kalaoke.impls.model.yy;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYLoginModel;

import org.json.JSONException;
import org.json.JSONObject;

public class YYLoginModel extends YYBaseModel implements IYYLoginModel{
	private String uid;
	private String cookie;
	private String seed;
	@Override
	public final String getUid() {
		return uid;
	}

	@Override
	public final void parseJson(JSONObject jsonObj) {
		try {
			if (jsonObj.has("uid")) {
				uid = jsonObj.getString("uid");
			}
			if (jsonObj.has("cookie")) {
				cookie = jsonObj.getString("cookie");
			}
			if (jsonObj.has("seed")) {
				seed = jsonObj.getString("seed");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final String getCookie() {
		return cookie;
	}

}
