/*
 * Holds one guardian entry of nick, grade and uid, plus agent models built from an agents array.
 * Each element is parsed by its own YYAgentsModel, which prints its own JSON errors.
 */
package com.ralnenix.kalaoke.impls.model.yy;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYAgentsModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYGuardiansModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YYGuardiansModel extends YYBaseModel implements
		IYYGuardiansModel {
	private String nick;
	private int grade;
	private String uid;
	private List agents;

	@Override
	public final int getGrade() {
		return grade;
	}

	@Override
	public final void parseJson(JSONObject jsonObj) {
		try {
			if (jsonObj.has("nick")) {
				nick = jsonObj.getString("nick");
			}
			if (jsonObj.has("grade")) {
				grade = Integer.parseInt(jsonObj.getString("grade"));
			}
			if (jsonObj.has("uid")) {
				uid = jsonObj.getString("uid");
			}
			// Checking has and isNull skips both an absent and a JSON-null array, leaving agents
			// as it was. Otherwise a new list replaces it, and a non-object element stops the loop
			// with the agents added so far.
			if (jsonObj.has("agents") && !jsonObj.isNull("agents")) {
				JSONArray agentsJsonArray = jsonObj.getJSONArray("agents");
				agents = new ArrayList();
				for (int jsonIndex = 0; jsonIndex < agentsJsonArray.length(); jsonIndex++) {
					IYYAgentsModel agentModel = new YYAgentsModel();
					agentModel.parseJson(agentsJsonArray
							.getJSONObject(jsonIndex));
					agents.add(agentModel);
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final String getNick() {
		return nick;
	}
	
	@Override
	public final String getUid() {
		return uid;
	}
}
