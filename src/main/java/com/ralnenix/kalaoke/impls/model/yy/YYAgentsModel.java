/*
 * Holds an agent's nickname and uid read from a JSON object. Each key is read only when present,
 * so absent keys keep the previous value, and a JSON error is only printed.
 */
package com.ralnenix.kalaoke.impls.model.yy;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYAgentsModel;

import org.json.JSONException;
import org.json.JSONObject;

public class YYAgentsModel extends YYBaseModel implements IYYAgentsModel {
	private String agentNick;
	private String agentUid;

	@Override
	public final void parseJson(JSONObject jsonObj) {
		try {
			if (jsonObj.has("agent_nick")) {
				agentNick = jsonObj.getString("agent_nick");
			}
			if (jsonObj.has("agent_uid")) {
				agentUid = jsonObj.getString("agent_uid");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
