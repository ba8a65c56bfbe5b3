/*
 * Holds one gift: parseJson fills the type, count, sender, receiver and related ids from JSON,
 * while setters fill the extra, order, price and display fields. Several accessors share fields:
 * getId and setId use giftType, getCount and setCount use giftNum, getExtra and setExtra use
 * extraText, and getTag returns toYyId. toString and getLabel give the gift line's prefix from the
 * sender and receiver names.
 */
package com.ralnenix.kalaoke.impls.model.yy;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYGiftModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YYGiftModel extends YYBaseModel implements
		IYYGiftModel {
	private int giftType;
	private int giftNum;
	private String fromUid;
	private String toUid;
	private String fromName;
	private String toName;
	private String toYyId;
	private String qinMiDuAdd;
	private String extraText;
	private String extraInfo;
	private String extraData;
	private Map extras;
	private String channelId;
	private String orderId;
	private String price;
	private String name;
	private String image;
	private String desc;
	private String type;

	public YYGiftModel() {
		extras = new HashMap<>();
	}

	@Override
	public final int getGiftType() {
		return giftType;
	}

	@Override
	public final void setGiftType(int giftType) {
		this.giftType = giftType;
	}

	@Override
	public final void setToUid(String toUid) {
		this.toUid = toUid;
	}

	@Override
	public final void parseJson(JSONObject jsonObj) {
		
		// gift_type and gift_num arrive as strings and are parsed. A non-numeric one stops parsing
		// there, so every later key, names included, keeps its old value.
		try {
			if (!jsonObj.isNull("gift_type")) {
				giftType = Integer.parseInt(jsonObj.getString("gift_type"));
			}
			if (!jsonObj.isNull("gift_num")) {
				giftNum = Integer.parseInt(jsonObj.getString("gift_num"));
			}
			if (!jsonObj.isNull("from_uid")) {
				fromUid = jsonObj.getString("from_uid");
			}
			if (!jsonObj.isNull("to_uid")) {
				toUid = jsonObj.getString("to_uid");
			}
			if (!jsonObj.isNull("to_name")) {
				toName = jsonObj.getString("to_name");
			}
			if (!jsonObj.isNull("from_name")) {
				fromName = jsonObj.getString("from_name");
			}
			if (!jsonObj.isNull("to_yy_id")) {
				toYyId = jsonObj.getString("to_yy_id");
			}
			if (!jsonObj.isNull("qin_mi_du_add")) {
				qinMiDuAdd = jsonObj.getString("qin_mi_du_add");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final int getGiftNum() {
		return giftNum;
	}

	@Override
	public final void setGiftNum(int giftNum) {
		this.giftNum = giftNum;
	}

	@Override
	public final void setFromName(String fromName) {
		this.fromName = fromName;
	}

	@Override
	public final String getToUid() {
		return toUid;
	}

	@Override
	public final void setToName(String toName) {
		this.toName = toName;
	}

	@Override
	public final String getFromName() {
		return fromName;
	}

	@Override
	public final void setExtraText(String extraText) {
		this.extraText = extraText;
	}

	@Override
	public final String getToName() {
		return toName;
	}

	@Override
	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	@Override
	public final String getExtraText() {
		return this.extraText;
	}

	@Override
	public final void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	@Override
	public final String getExtraInfo() {
		return extraInfo;
	}

	@Override
	public final String getExtraData() {
		return extraData;
	}

	@Override
	public final String getChannelId() {
		return channelId;
	}

	@Override
	public final void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	@Override
	public final String getOrderId() {
		return orderId;
	}

	@Override
	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * The gift's id is its type (the prop id of the gift config).
	 */
	@Override
	public final int getId() {
		return giftType;
	}

	@Override
	public final void setId(int id) {
		// Changing the id also changes getGiftType, as both use giftType.
		this.giftType = id;
	}

	@Override
	public final String getPrice() {
		// price is kept as a string and never parsed here.
		return price;
	}

	@Override
	public final void setPrice(String price) {
		this.price = price;
	}

	/**
	 * The count is the number of gifts sent (gift_num).
	 */
	@Override
	public final int getCount() {
		return giftNum;
	}

	@Override
	public final void setCount(int count) {
		// This also changes getGiftNum, since both use giftNum.
		this.giftNum = count;
	}

	@Override
	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final void setImage(String image) {
		this.image = image;
	}

	@Override
	public final void setDesc(String desc) {
		this.desc = desc;
	}

	@Override
	public final String getDesc() {
		return desc;
	}

	@Override
	public final String getExtra() {
		// getExtra and getExtraText return the same field, so setExtra and setExtraText overwrite
		// each other.
		return extraText;
	}

	@Override
	public final void setExtra(String extra) {
		this.extraText = extra;
	}

	@Override
	public final String getType() {
		// type is a separate string and is unrelated to the numeric giftType.
		return type;
	}

	@Override
	public final void setType(String type) {
		this.type = type;
	}

	/**
	 * The receiver's YY id (to_yy_id).
	 */
	@Override
	public final String getTag() {
		return toYyId;
	}

	/**
	 * The gift line's display prefix (toString).
	 */
	@Override
	public final String getLabel() {
		return toString();
	}

	@Override
	public String toString() {
		// With no sender name the prefix is a fixed marker, the receiver and a colon; otherwise it
		// is the sender, a fixed phrase, the receiver and a colon. A null toName prints as null.
		if (fromName == null)
			return "给" + toName + ":";
		else
			return fromName + " 送给" + toName + ":";
	}
}
