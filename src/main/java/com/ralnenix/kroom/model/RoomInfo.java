/*
 * Room details read from a JSON object by fillFrom and exposed through a few getters. Each field
 * is filled only when its key is present, so an instance reused for a second object keeps any
 * value the new object omits. Integer fields such as isNew, isInGroup and isGroupRoom hold the raw
 * JSON ints with no conversion to boolean.
 */
package com.ralnenix.kroom.model;

import com.ralnenix.karaoke.utils.JsonWrapper;

public final class RoomInfo {
	
	private int roomId;
	private int roomType;
	private int roomCate;
	String roomName;
	private int roomSize;
	private String roomDesc;
	private int roomStatus;
	private int roomNumber;
	private int selectSong;
	private int entryLimit;
	private String createTime;
	private String imgUrl;
	private String nickName;
	private int level;
	private int isNew;// 是否显示new标志
	private String userHeadingUrl;// 用户头像
	private String birthday;
	private String constellation;
	String shareUrl;
	/**
	 * Starts as an empty string rather than null, so getRoomPwd returns "" when the JSON has no
	 * roomPwd key.
	 */
	String roomPwd = "";
	String weiXinUrl;
	/**
	 * Public, so callers can read or change it directly; fillFrom sets it from the creatorId key.
	 */
	public int creatorId;// 房主id
	private int groupId;
	private int isInGroup;
	private int isGroupRoom;
	private int ticketPrice;
	private int haveCost;
	
	/**
	 * Keys match the field names except groupid; absent keys leave fields unchanged rather than
	 * resetting them.
	 */
	public final void fillFrom(final JsonWrapper js) {
		if (js.hasKey("roomId")) {
			roomId = js.getInt("roomId");
		}
		if (js.hasKey("roomType")) {
			roomType = js.getInt("roomType");
		}

		if (js.hasKey("roomCate")) {
			roomCate = js.getInt("roomCate");
		}
		if (js.hasKey("roomName")) {
			roomName = js.getString("roomName");
		}
		if (js.hasKey("roomSize")) {
			roomSize = js.getInt("roomSize");
		}
		if (js.hasKey("roomDesc")) {
			roomDesc = js.getString("roomDesc");
		}
		if (js.hasKey("roomStatus")) {
			roomStatus = js.getInt("roomStatus");
		}
		if (js.hasKey("roomNumber")) {
			roomNumber = js.getInt("roomNumber");
		}
		if (js.hasKey("selectSong")) {
			selectSong = js.getInt("selectSong");
		}
		if (js.hasKey("entryLimit")) {
			entryLimit = js.getInt("entryLimit");
		}
		if (js.hasKey("createTime")) {
			createTime = js.getString("createTime");
		}
		if (js.hasKey("imgUrl")) {
			imgUrl = js.getString("imgUrl");
		}
		if (js.hasKey("nickName")) {
			nickName = js.getString("nickName");
		}
		if (js.hasKey("level")) {
			level = js.getInt("level");
		}
		if (js.hasKey("isNew")) {
			isNew = js.getInt("isNew");
		}
		if (js.hasKey("userHeadingUrl")) {
			userHeadingUrl = js.getString("userHeadingUrl");
		}
		if (js.hasKey("birthday")) {
			birthday = js.getString("birthday");
		}
		if (js.hasKey("constellation")) {
			constellation = js.getString("constellation");
		}
		if (js.hasKey("shareUrl")) {
			shareUrl = js.getString("shareUrl");
		}
		if (js.hasKey("roomPwd")) {
			roomPwd = js.getString("roomPwd");
		}
		if (js.hasKey("weiXinUrl")) {
			weiXinUrl = js.getString("weiXinUrl");
		}
		if (js.hasKey("creatorId")) {
			creatorId = js.getInt("creatorId");
		}
		// The JSON key is all lower-case "groupid", while the field and its getter use groupId.
		if (js.hasKey("groupid")) {
			groupId = js.getInt("groupid");
		}
		if (js.hasKey("isGroupRoom")) {
			isGroupRoom = js.getInt("isGroupRoom");
		}
		if (js.hasKey("isInGroup")) {
			isInGroup = js.getInt("isInGroup");
		}
		if (js.hasKey("ticketPrice")) {
			ticketPrice = js.getInt("ticketPrice");
		}
		if (js.hasKey("haveCost")) {
			haveCost = js.getInt("haveCost");
		}
	}
	
	public final int getTicketPrice() {
		return ticketPrice;
	}

	public final int getHaveCost() {
		return haveCost;
	}

	public final int getIsNew() {
		return isNew;
	}

	public final int getRoomId() {
		return roomId;
	}

	public final int getRoomNumber() {
		return roomNumber;
	}

	public final String getRoomPwd() {
		return roomPwd;
	}

	public final String getRoomName() {
		return roomName;
	}
	
	public final int getGroupId() {
		return groupId;
	}

	public final int getIsInGroup() {
		return isInGroup;
	}

	public final int getIsGroupRoom() {
		return isGroupRoom;
	}
}
