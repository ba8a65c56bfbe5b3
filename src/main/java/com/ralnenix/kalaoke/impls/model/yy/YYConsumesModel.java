/*
 * Holds one consumption record's total, grade, identity and nick read from JSON. Only present keys
 * are read, a JSON error stops parsing at that key and is printed, and toString joins each key
 * name with its value without separators.
 */
package com.ralnenix.kalaoke.impls.model.yy;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYConsumesModel;

import org.json.JSONException;
import org.json.JSONObject;

public class YYConsumesModel extends YYBaseModel implements IYYConsumesModel {
	private String consumeTotal;
	private int grade;
	private int identity;
	private String nick;

	@Override
	public final String getConsumeTotal() {
		return consumeTotal;
	}

	@Override
	public final void parseJson(JSONObject jsonObj) {
		try {
			if (jsonObj.has("consume_total")) {
				consumeTotal = jsonObj.getString("consume_total");
			}
			if (jsonObj.has("grade")) {
				// getInt also accepts numeric strings, but a non-numeric value throws, so the
				// later keys are not read.
				grade = jsonObj.getInt("grade");
			}
			if (jsonObj.has("identity")) {
				identity = jsonObj.getInt("identity");
			}
			if (jsonObj.has("nick")) {
				nick = jsonObj.getString("nick");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final String getNick() {
		return nick;
	}

	@Override
	public String toString() {
		return "consume_total" + consumeTotal + "grade" + grade + "identity"
				+ identity + "nick" + nick;
	}

}
