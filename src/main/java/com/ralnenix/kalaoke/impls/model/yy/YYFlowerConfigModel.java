/*
 * Holds a flower configuration of integer counts and durations, each sent as a string and parsed
 * with Integer.parseInt. flowerNumCurrent can then change locally, by one per call to
 * increaseFlowerNumCurrent or decreaseFlowerNumCurrent.
 */
package com.ralnenix.kalaoke.impls.model.yy;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYFlowerConfigModel;

import org.json.JSONException;
import org.json.JSONObject;

public class YYFlowerConfigModel extends YYBaseModel implements
		IYYFlowerConfigModel {
	public int flowerNumCfg;
	public int flowerNumCurrent;
	public int flowerDuration;
	public int totalFlowers;
	public int flowerLimit;

	@Override
	public final int getFlowerNumCurrent() {
		return flowerNumCurrent;
	}

	@Override
	public final void parseJson(JSONObject jsonObj) {
		try {
			// A missing or null key keeps the field's current value, 0 on a fresh object. A
			// non-numeric string stops parsing at that key, so the later fields are not read.
			if (!jsonObj.isNull("flw_num_cfg")) {
				flowerNumCfg = Integer.parseInt(jsonObj.getString("flw_num_cfg"));
			}
			if (!jsonObj.isNull("flw_num_current")) {
				flowerNumCurrent = Integer.parseInt(jsonObj
						.getString("flw_num_current"));
			}
			if (!jsonObj.isNull("flw_duration")) {
				flowerDuration = Integer
						.parseInt(jsonObj.getString("flw_duration"));
			}
			if (!jsonObj.isNull("total_flowers")) {
				totalFlowers = Integer.parseInt(jsonObj
						.getString("total_flowers"));
			}
			if (!jsonObj.isNull("flw_limit")) {
				flowerLimit = Integer.parseInt(jsonObj.getString("flw_limit"));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final int getFlowerDuration() {
		return flowerDuration;
	}

	@Override
	public final int getFlowerLimit() {
		return flowerLimit;
	}

	@Override
	public final void increaseFlowerNumCurrent() {
		flowerNumCurrent++;
	}

	@Override
	public final void decreaseFlowerNumCurrent() {
		// No lower limit is applied, so repeated calls can take the count below zero.
		flowerNumCurrent--;
	}

	@Override
	public String toString() {
		return "flw_num_cfg:" + String.valueOf(flowerNumCfg)
				+ "flw_num_current:" + String.valueOf(flowerNumCurrent)
				+ "flw_duration:" + String.valueOf(flowerDuration)
				+ "total_flowers:" + String.valueOf(totalFlowers)
				+ "flw_limit:" + String.valueOf(flowerLimit);
	}
}
