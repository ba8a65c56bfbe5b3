/*
 * Reads the "nobles" array of whole-number ids into a fresh list of Integer on each parse,
 * returned by getItems.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贵族ID列表返回实体
 * 
 */
public final class NobleIdListResult extends YYResponse implements
		com.ralnenix.kalaoke.interfaces.business.IFansListResponse {

	private List nobleIds;

	@Override
	public final void parseJson(JSONObject json) {
		super.parseJson(json);
		nobleIds = new ArrayList();
		try {
			// A JSON null value passes this check and makes getJSONArray throw; the exception is
			// caught and the list stays empty.
			if (json.has("nobles")) {
				JSONArray members = json.getJSONArray("nobles");
				for (int i = 0; i < members.length(); i++) {
					int id = members.getInt(i);
					nobleIds.add(Integer.valueOf(id));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final List getItems() {
		return nobleIds;
	}
}
