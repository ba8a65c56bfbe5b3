/*
 * Parses a reply's "gifts" array into YYGiftModel objects, one per element, which getItems returns
 * in array order.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import com.ralnenix.kalaoke.impls.model.yy.YYGiftModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYGiftModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物列表返回实体
 * 
 */
public final class GiftListResult extends YYResponse implements
		com.ralnenix.kalaoke.interfaces.business.IUserListResponse {

	/**
	 * Created once and never cleared by parseJson, so parsing a second reply into the same
	 * instance appends to the first; getItems is never null.
	 */
	private List gifts = new ArrayList();

	@Override
	public final void parseJson(JSONObject json) {
		super.parseJson(json);
		try {
			JSONArray members = null;
			if (!json.isNull("gifts"))
				members = json.getJSONArray("gifts");
			if (members != null) {
				for (int i = 0; i < members.length(); i++) {
					JSONObject temp = members.getJSONObject(i);
					IYYGiftModel gift = new YYGiftModel();
					// An element that is not an object makes getJSONObject throw, which ends the
					// loop and keeps the gifts added before it.
					gift.parseJson(temp);
					gifts.add(gift);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final List getItems() {
		return gifts;
	}
}
