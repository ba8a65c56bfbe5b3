/*
 * Parses each object of the "nobles" array into a YYNoblesModel, collected in a list that is
 * rebuilt on every parse and returned by getItems.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import com.ralnenix.kalaoke.impls.model.yy.YYNoblesModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYNoblesModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贵族列表返回实体
 * 
 */
public final class NobleListResult extends YYResponse implements
		com.ralnenix.kalaoke.interfaces.business.ISongListResponse {

	List nobles;

	@Override
	public final void parseJson(JSONObject json) {
		super.parseJson(json);
		nobles = new ArrayList();
		try {
			// A missing or null "nobles" leaves the list empty, not null. An element that is not
			// an object ends the loop, keeping the nobles parsed before it.
			if (json.has("nobles") && !json.isNull("nobles")) {
				JSONArray members = json.getJSONArray("nobles");
				for (int i = 0; i < members.length(); i++) {
					IYYNoblesModel member = new YYNoblesModel();
					member.parseJson(members.getJSONObject(i));
					nobles.add(member);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final List getItems() {
		return nobles;
	}
}
