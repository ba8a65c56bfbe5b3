/*
 * Plain holder for one live room's details read from JSON. parse copies each known key into its
 * field as a string, but only when the key is present. Absent keys therefore leave earlier values
 * in place, and calling parse again with a partial object merges into the existing state instead
 * of resetting it. Five of the fields have getters.
 */
package com.ralnenix.common.liveroom2;

import com.ralnenix.karaoke.utils.JsonWrapper;

public final class LiveRoomInfo {

	/**
	 * Null until parse sees a livingChid key.
	 */
	public final String getLivingChid() {
		return livingChid;
	}

	/**
	 * Every value is read with getString, including pos, date and liveTime, so callers do any
	 * conversion themselves. j must be non-null, because it is dereferenced at once.
	 */
	public final void parse(JsonWrapper j) {
		// The key literals mix snake_case and camelCase, such as cover_url next to jumpUrl. Each
		// one must match the JSON key exactly, or that field silently stays unset.
		if (j.hasKey("anchor_type")) {
			anchorType = j.getString("anchor_type");
		}
		if (j.hasKey("columnId")) {
			columnId = j.getString("columnId");
		}
		if (j.hasKey("contractCid")) {
			contractCid = j.getString("contractCid");
		}
		if (j.hasKey("cover_url")) {
			coverUrl = j.getString("cover_url");
		}
		if (j.hasKey("date")) {
			date = j.getString("date");
		}
		if (j.hasKey("group")) {
			group = j.getString("group");
		}
		if (j.hasKey("ifAlive")) {
			ifAlive = j.getString("ifAlive");
		}
		if (j.hasKey("jumpUrl")) {
			jumpUrl = j.getString("jumpUrl");
		}
		if (j.hasKey("liveTime")) {
			liveTime = j.getString("liveTime");
		}
		if (j.hasKey("livingChid")) {
			livingChid = j.getString("livingChid");
		}
		if (j.hasKey("livingSubChid")) {
			livingSubChid = j.getString("livingSubChid");
		}
		if (j.hasKey("load_url")) {
			loadUrl = j.getString("load_url");
		}
		if (j.hasKey("pos")) {
			pos = j.getString("pos");
		}
		if (j.hasKey("singer_nick")) {
			singerNick = j.getString("singer_nick");
		}
		if (j.hasKey("singer_yynum")) {
			singerYynum = j.getString("singer_yynum");
		}
		if (j.hasKey("snapshot")) {
			snapshot = j.getString("snapshot");
		}
		if (j.hasKey("status")) {
			status = j.getString("status");
		}
		if (j.hasKey("tag1")) {
			tag1 = j.getString("tag1");
		}
		if (j.hasKey("tag2")) {
			tag2 = j.getString("tag2");
		}
		if (j.hasKey("tagName")) {
			tagName = j.getString("tagName");
		}
		if (j.hasKey("uid")) {
			uid = j.getString("uid");
		}
		if (j.hasKey("updateUid")) {
			updateUid = j.getString("updateUid");
		}
		if (j.hasKey("userType")) {
			userType = j.getString("userType");
		}
		if (j.hasKey("users")) {
			users = j.getString("users");
		}
	}

	public final String getLivingSubChid() {
		return livingSubChid;
	}

	public final String getLoadUrl() {
		return loadUrl;
	}

	public final String getSingerNick() {
		return singerNick;
	}

	public final String getUsers() {
		return users;
	}

	/**
	 * Each field stays null until parse finds its key.
	 */
	private String anchorType;

	private String columnId;

	private String contractCid;

	private String coverUrl;

	private String date;

	private String group;

	private String ifAlive;

	private String jumpUrl;

	private String liveTime;

	private String livingChid;

	private String livingSubChid;

	private String loadUrl;

	private String pos;

	private String singerNick;

	private String singerYynum;

	private String snapshot;

	private String status;

	private String tag1;

	private String tag2;

	private String tagName;

	private String uid;

	private String updateUid;

	private String userType;

	/**
	 * Kept as a single raw string, so any structure inside it is left for the caller to read.
	 */
	private String users;

}
