/*
 * Holds a kickoff notice read from JSON and renders it as one message. parseJson reads each key
 * only when present, with kickoff_type as an int. toString maps kickoff_type 0 to 3 to a fixed
 * label and joins admin, sub_sid, top_sid, ban time, that label and the reason.
 */
package com.ralnenix.kalaoke.impls.model.yy;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYKickoffModel;

import org.json.JSONException;
import org.json.JSONObject;

public class YYKickoffModel extends YYBaseModel implements IYYKickoffModel{
	private String topSid;
	private String subSid;
	private int kickoffType;
	private String uid;
	private String banTime;
	private String reason;
	private String admin;
	
	@Override
	public final void parseJson(JSONObject jsonObj) {
		try {
			if (jsonObj.has("top_sid")) {
				topSid = jsonObj.getString("top_sid");
			}
			if (jsonObj.has("sub_sid")) {
				subSid = jsonObj.getString("sub_sid");
			}
			if (jsonObj.has("uid")) {
				uid = jsonObj.getString("uid");
			}
			if (jsonObj.has("ban_time")) {
				banTime = jsonObj.getString("ban_time");
			}
			if (jsonObj.has("reason")) {
				reason = jsonObj.getString("reason");
			}
			if (jsonObj.has("kickoff_type")) {
				// kickoff_type is read after the string fields, so a failure on it leaves them set
				// and admin unread.
				kickoffType = jsonObj.getInt("kickoff_type");
			}
			if (jsonObj.has("admin")) {
				admin = jsonObj.getString("admin");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public String toString() {
		String kickoffTypeString = "";
		switch (kickoffType) {
		case 0:
			kickoffTypeString = "被踢";
			break;
		case 1:
			kickoffTypeString = "被封了UID";
			break;
		case 2:
			kickoffTypeString = "被封了IP";
			break;
		case 3:
			kickoffTypeString = "被封了MAC地址";
			break;

		// Any other kickoff_type leaves the label empty, so the message ends with the reason
		// alone.
		default:
			break;
		}
		return "你被管理员" + admin + "踢出频道" + subSid + " " + topSid + "踢出时间为"
				+ banTime + "被踢原因" + kickoffTypeString + reason;
	}
}
