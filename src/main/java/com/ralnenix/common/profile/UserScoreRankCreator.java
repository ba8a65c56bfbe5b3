/*
 * Rebuilds a UserScoreRankModel from a Parcel by reading eight ints and then three strings into
 * its setters.
 */
package com.ralnenix.common.profile;

import android.os.Parcel;
import android.os.Parcelable;

final class UserScoreRankCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		UserScoreRankModel rank = new UserScoreRankModel();
		// This order and these types must match whatever wrote the parcel. One mismatch shifts
		// every field read after it.
		rank.setAddExp(source.readInt());
		rank.setTotalExp(source.readInt());
		rank.setSumExp(source.readInt());
		rank.setExpValue(source.readInt());
		rank.setNextExp(source.readInt());
		rank.setSelfExp(source.readInt());
		rank.setCharmValue(source.readInt());
		rank.setWealthValue(source.readInt());
		rank.setExpRank(source.readString());
		rank.setCharmRank(source.readString());
		rank.setWealthRank(source.readString());
		return rank;
	}

	@Override
	public final Object[] newArray(int size) {
		return new UserScoreRankModel[size];
	}
}
