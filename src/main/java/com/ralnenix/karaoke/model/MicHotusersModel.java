/*
 * A user entry filled from JSON by parseFrom, compared and hashed by userId alone, and passed
 * through a Parcel by Java serialization. writeToParcel writes the whole object with
 * writeSerializable, and the shared SerializableCreator reads it back with readSerializable. As a
 * result every non-transient field survives the trip, including checked.
 */
package com.ralnenix.karaoke.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.io.Serializable;

public class MicHotusersModel implements Parcelable, Serializable{

	private String headUrl; // 头像

	private String userId; // 用户id

	private String nickName; // 用户昵称

	private String sex; // 性别

	private String level; // 等级

	private String birthday; // 出生时间

	public String constellation; // 星座

	public int isAdmin; // 是否是管理员

	private int authe; // 是否认证用户

	private int online; // 用户是否在线
	
	/**
	 * Never set by parseFrom. It defaults to false and is carried through serialization.
	 */
	public boolean checked = false;


	public final int getOnline() {
		return online;
	}

	/**
	 * Only keys present in the JSON overwrite fields. birthday is stored as the result of
	 * AppUtils.formatAge on the raw value, not as the raw value itself. Returns this so calls can
	 * be chained.
	 */
	public final MicHotusersModel parseFrom(Context context,
			JsonWrapper jsonWrapper) {
		if (jsonWrapper.hasKey("birthday")) {
			birthday = AppUtils.formatAge(context,
					jsonWrapper.getString("birthday"));
		}
		if (jsonWrapper.hasKey("head_url")) {
			headUrl = jsonWrapper.getString("head_url");
		}
		if (jsonWrapper.hasKey("nick_name")) {
			nickName = jsonWrapper.getString("nick_name");
		}
		if (jsonWrapper.hasKey("level")) {
			level = jsonWrapper.getString("level");
		}
		if (jsonWrapper.hasKey("constellation")) {
			constellation = jsonWrapper.getString("constellation");
		}
		if (jsonWrapper.hasKey("is_admin")) {
			isAdmin = jsonWrapper.getInt("is_admin");
		}
		if (jsonWrapper.hasKey("sex")) {
			sex = jsonWrapper.getString("sex");
		}
		if (jsonWrapper.hasKey("userid")) {
			userId = jsonWrapper.getString("userid");
		}
		if (jsonWrapper.hasKey("authe")) {
			authe = jsonWrapper.getInt("authe");
		}
		if (jsonWrapper.hasKey("online")) {
			online = jsonWrapper.getInt("online");
		}
		return this;

	}

	public final int getAuthe() {
		return authe;
	}

	public final String getBirthday() {
		return birthday;
	}

	public final String getNickName() {
		return nickName;
	}

	public static final Parcelable.Creator CREATOR = new SerializableCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public final String getUserId() {
		return userId;
	}

	/**
	 * Two entries are equal when their userId strings match, whatever their other fields hold. For
	 * example, two entries with userId "7" and different nicknames are equal. Two null userIds
	 * also count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		MicHotusersModel model = (MicHotusersModel) o;
		if (userId == null) {
			if (model.userId != null)
				return false;
		} else if (!userId.equals(model.userId))
			return false;
		return true;
	}

	public final String getSex() {
		return sex;
	}

	public final String getHeadUrl() {
		return headUrl;
	}

	public final String getLevel() {
		return level;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes only userId, which keeps it in line with equals. A null userId gives 31 * 1 + 0 =
		// 31.
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		return result;
	}

}
