/*
 * Reads the "guardians" array of whole-number ids into a fresh list of Integer on each parse,
 * returned by getItems.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 守护ID列表返回实体
 * 
 */
public final class GuardianIdListResult extends YYResponse implements
		com.ralnenix.kalaoke.interfaces.business.INobleListResponse {

	private List guardianIds;

	@Override
	public final void parseJson(JSONObject json) {
		super.parseJson(json);
		guardianIds = new ArrayList();
		try {
			// Only presence is checked. A JSON null value makes getJSONArray throw, which is
			// caught and leaves the list empty. A non-number element stops the loop but keeps the
			// ids read before it.
			if (json.has("guardians")) {
				JSONArray members = json.getJSONArray("guardians");
				for (int i = 0; i < members.length(); i++) {
					int id = members.getInt(i);
					guardianIds.add(Integer.valueOf(id));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final List getItems() {
		return guardianIds;
	}
}
