/*
 * Holds the top_sid and sub_sid strings of a join event. Each key is read only if present, and a
 * JSON error is printed and stops parsing.
 */
package com.ralnenix.kalaoke.impls.model.yy;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYJoinModel;

import org.json.JSONException;
import org.json.JSONObject;

public class YYJoinModel extends YYBaseModel implements IYYJoinModel{
	private String topSid;
	private String subSid;
	
	@Override
	public final void parseJson(JSONObject jsonObj) {
		 try {
		 	if (jsonObj.has("top_sid")) {
		 		topSid = jsonObj.getString("top_sid");
		 	}
		 	if (jsonObj.has("sub_sid")) {
		 		subSid = jsonObj.getString("sub_sid");
		 	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
