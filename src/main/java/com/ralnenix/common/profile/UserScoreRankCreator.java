package com.ralnenix.common.profile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Read order must match the write order of UserScoreRankModel exactly: eight ints, then three
 * strings. Any mismatch would put values into the wrong fields.
 */
final class UserScoreRankCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		UserScoreRankModel rank = new UserScoreRankModel();
		rank.setUserId(source.readInt());
		rank.setRank(source.readInt());
		rank.setScore(source.readInt());
		rank.setTotalScore(source.readInt());
		rank.setLevel(source.readInt());
		rank.setSex(source.readInt());
		rank.setSongCount(source.readInt());
		rank.setRankChange(source.readInt());
		rank.setNickname(source.readString());
		rank.setAvatar(source.readString());
		rank.setSongName(source.readString());
		return rank;
	}

	@Override
	public final Object[] newArray(int size) {
		return new UserScoreRankModel[size];
	}
}
