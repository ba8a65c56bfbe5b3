/*
 * Parses a reply whose "flowers" array holds one object per entry, building a YYFlowersModel from
 * each; getItems returns the results in array order.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import com.ralnenix.kalaoke.impls.model.yy.YYFlowersModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 鲜花列表返回实体
 * 
 */
public final class FlowerListResult extends YYResponse implements
		com.ralnenix.kalaoke.interfaces.business.IGiftListResponse {

	private List flowers;

	@Override
	public final void parseJson(JSONObject json) {
		super.parseJson(json);
		// A new list is made on every parse, so once parsed getItems is empty rather than null,
		// even when "flowers" is missing or null. If an element fails, the ones before it are
		// kept.
		flowers = new ArrayList();
		try {
			JSONArray members = null;
			if (!json.isNull("flowers"))
				members = json.getJSONArray("flowers");
			if (members != null) {
				for (int i = 0; i < members.length(); i++) {
					JSONObject temp = members.getJSONObject(i);
					YYFlowersModel flower = new YYFlowersModel();
					flower.parseJson(temp);
					flowers.add(flower);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final List getItems() {
		return flowers;
	}
}
