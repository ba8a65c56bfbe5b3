/*
 * Parses each object in "guardians" into a YYGuardiansModel and returns the list from getItems.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import com.ralnenix.kalaoke.impls.model.yy.YYGuardiansModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYGuardiansModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 守护列表返回实体
 * 
 */
public final class GuardianListResult extends YYResponse implements
		com.ralnenix.kalaoke.interfaces.business.IRankListResponse {

	private List guardians;

	@Override
	public final void parseJson(JSONObject json) {
		super.parseJson(json);
		try {
			// The list is made only when the key exists with a non-null value. Until such a reply
			// arrives, getItems returns null, and a reply without guardians keeps the list from an
			// earlier parse.
			if (json.has("guardians") && !json.isNull("guardians")) {
				guardians = new ArrayList<IYYGuardiansModel>();
				JSONArray members = json.getJSONArray("guardians");
				for (int i = 0; i < members.length(); i++) {
					IYYGuardiansModel member = new YYGuardiansModel();
					// A bad element throws and ends the loop; guardians parsed before it stay in
					// the list.
					member.parseJson(members.getJSONObject(i));
					guardians.add(member);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final List getItems() {
		return guardians;
	}
}
