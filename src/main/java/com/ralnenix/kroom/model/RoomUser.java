/*
 * One user in a room, filled from a JSON object by fillFrom and read through getters. Keys are
 * mostly snake_case, and a missing key leaves its field unchanged. The birthday string is passed
 * through AppUtils.formatAge with the given Context, so the stored value is that formatted result
 * rather than the raw date. Equality is decided by maiId alone.
 */
package com.ralnenix.kroom.model;

import android.content.Context;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class RoomUser {
	private int userId;
	private int sex;
	private String headUrl;
	private String nickName;
	private int level;
	private int maiStatus;
	private int songId;
	private String songName;
	private int constellation;// 星座

	private String birthday;

	private int maiId;// 麦标记

	private int upType;
	private int isAdmin;

	public final String getHeadUrl() {
		return headUrl;
	}

	public final String getNickName() {
		return nickName;
	}

	public final int getLevel() {
		return level;
	}

	public final int getSex() {
		return sex;
	}

	/**
	 * Context is needed only for the birthday formatting; maiId and upType are the keys read in
	 * camel case.
	 */
	public final void fillFrom(final Context context, final JsonWrapper js) {
		if (js.hasKey("userid")) {
			userId = js.getInt("userid");
		}
		if (js.hasKey("sex")) {
			sex = js.getInt("sex");
		}
		if (js.hasKey("head_url")) {
			headUrl = js.getString("head_url");
		}
		if (js.hasKey("nick_name")) {
			nickName = js.getString("nick_name");
		}
		if (js.hasKey("level")) {
			level = js.getInt("level");
		}
		if (js.hasKey("constellation")) {
			constellation = js.getInt("constellation");
		}
		if (js.hasKey("song_name")) {
			songName = js.getString("song_name");
		}
		if (js.hasKey("mai_status")) {
			maiStatus = js.getInt("mai_status");
		}
		if (js.hasKey("song_id")) {
			songId = js.getInt("song_id");
		}
		if (js.hasKey("birthday")) {
			// getBirthday later returns whatever formatAge produced here, not the original string.
			birthday = AppUtils.formatAge(context, js.getString("birthday"));
		}
		if (js.hasKey("maiId")) {
			maiId = js.getInt("maiId");
		}
		if (js.hasKey("upType")) {
			upType = js.getInt("upType");
		}
		if (js.hasKey("is_admin")) {
			isAdmin = js.getInt("is_admin");
		}
	}

	public final int getUserId() {
		return userId;
	}

	/**
	 * Users are equal whenever their maiId matches, whatever their userId or other fields, so
	 * indexOf or contains on a list of users matches by maiId.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RoomUser other = (RoomUser) obj;
		if (maiId != other.maiId)
			return false;
		return true;
	}

	public final int getConstellation() {
		return constellation;
	}

	public final String getBirthday() {
		return birthday;
	}

	public final int getSongId() {
		return songId;
	}

	public final String getSongName() {
		return songName;
	}

	public final int getIsAdmin() {
		return isAdmin;
	}

	public final int getUpType() {
		return upType;
	}
	
	public final int getMaiId(){
		return maiId;
	}
}
