package com.ralnenix.kalaoke.impls.business.yy;

import com.ralnenix.kalaoke.impls.model.yy.YYConsumesModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYConsumesModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费排行返回实体: top_consumes and top_consumes_sub carry the rank as "consumes", each entry
 * with nick, grade, identity and consume_total.
 */
public final class TopConsumesEvent extends YYResponse implements
		com.ralnenix.kalaoke.interfaces.business.IBannerListResponse {

	private List consumes;

	@Override
	public final void parseJson(JSONObject json) {
		super.parseJson(json);
		consumes = new ArrayList();
		try {
			if (json.has("consumes") && !json.isNull("consumes")) {
				JSONArray members = json.getJSONArray("consumes");
				for (int i = 0; i < members.length(); i++) {
					IYYConsumesModel member = new YYConsumesModel();
					member.parseJson(members.getJSONObject(i));
					consumes.add(member);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final List getItems() {
		return consumes;
	}
}
