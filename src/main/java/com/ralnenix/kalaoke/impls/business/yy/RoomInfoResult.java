/*
 * Parses room info by reading its "name", which getKey then returns. The class builds on
 * HostAddress and implements IJsonParsable.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间信息返回实体
 * 
 */
public final class RoomInfoResult extends
		com.ralnenix.kalaoke.impls.business.yy.net.HostAddress
		implements
			com.ralnenix.kalaoke.interfaces.business.IJsonParsable {

	private String name;

	@Override
	public final String getKey() {
		return name;
	}

	@Override
	public final void parseJson(JSONObject inObject) {
		// Logs the whole incoming object at error level under this tag on every call, before any
		// field is read.
		Log.e("YYRoomInfoResult", inObject.toString());
		try {
			// A missing "name" throws and the error is only printed, so name keeps its old value,
			// which is null on a first parse.
			this.name = inObject.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
