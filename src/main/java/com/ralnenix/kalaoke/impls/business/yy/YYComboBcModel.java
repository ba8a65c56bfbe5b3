package com.ralnenix.kalaoke.impls.business.yy;

import com.ralnenix.kalaoke.impls.model.yy.YYBaseModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYComboBcModel;

import org.json.JSONObject;

/**
 * A combo broadcast (combo_bc): who sent which gift (prop_id) how many times in a row. The gift's
 * image is not in the broadcast; the room sets it from the gift config (setIcon).
 */
public final class YYComboBcModel extends YYBaseModel implements IYYComboBcModel {
	private String comboName;
	private String comboDesc;
	private String name;
	private String icon;
	private int propId;
	private int count;
	private int comboCount;
	private int level;
	private int score;
	private int start;
	private int end;

	@Override
	public final void parseJson(JSONObject json) {
		comboName = json.optString("combo_name", comboName);
		comboDesc = json.optString("combo_desc", comboDesc);
		name = json.optString("from_name", name);
		propId = json.optInt("prop_id", propId);
		count = json.optInt("gift_num", count);
		comboCount = json.optInt("combo_count", comboCount);
		level = json.optInt("level", level);
		score = json.optInt("score", score);
		start = json.optInt("start", start);
		end = json.optInt("end", end);
	}

	@Override
	public final String getComboName() {
		return comboName;
	}

	@Override
	public final void setComboName(String text) {
		this.comboName = text;
	}

	@Override
	public final String getComboDesc() {
		return comboDesc;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final String getGiftImage() {
		return icon;
	}

	@Override
	public final void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * The gifts of one send, the same as getCount.
	 */
	@Override
	public final int getGiftCount() {
		return count;
	}

	@Override
	public final int getComboCount() {
		return comboCount;
	}

	@Override
	public final int getLevel() {
		return level;
	}

	@Override
	public final int getPropId() {
		return propId;
	}

	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final int getScore() {
		return score;
	}

	@Override
	public final int getStart() {
		return start;
	}

	@Override
	public final int getEnd() {
		return end;
	}
}
