package com.ralnenix.common.profile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's grow summary (/tlcysns/home/grow.action): today's score, the level score, and the
 * score, charm and wealth values with their ranks. It travels to TodayScoreActivity in a Parcel,
 * eight ints then three strings, read back by UserScoreRankCreator in the same order.
 */
public final class UserScoreRankModel implements Parcelable {

	public static final Parcelable.Creator CREATOR = new UserScoreRankCreator();

	private int addExp;
	private int totalExp;
	private int sumExp;
	private int expValue;
	private int nextExp;
	private int selfExp;
	private int charmValue;
	private int wealthValue;
	private String expRank;
	private String charmRank;
	private String wealthRank;

	public final void setAddExp(int addExp) {
		this.addExp = addExp;
	}

	public final void setTotalExp(int totalExp) {
		this.totalExp = totalExp;
	}

	public final void setSumExp(int sumExp) {
		this.sumExp = sumExp;
	}

	public final void setExpValue(int expValue) {
		this.expValue = expValue;
	}

	public final void setNextExp(int nextExp) {
		this.nextExp = nextExp;
	}

	public final void setSelfExp(int selfExp) {
		this.selfExp = selfExp;
	}

	public final void setCharmValue(int charmValue) {
		this.charmValue = charmValue;
	}

	public final void setWealthValue(int wealthValue) {
		this.wealthValue = wealthValue;
	}

	public final void setExpRank(String expRank) {
		this.expRank = expRank;
	}

	public final void setCharmRank(String charmRank) {
		this.charmRank = charmRank;
	}

	public final void setWealthRank(String wealthRank) {
		this.wealthRank = wealthRank;
	}

	/** Today's added score. */
	public final int getTodayScore() {
		return addExp;
	}

	/** The most score a day can add. */
	public final int getTodayScoreLimit() {
		return totalExp;
	}

	public final int getSumExp() {
		return sumExp;
	}

	/** Score within the current level. */
	public final int getCurrentScore() {
		return expValue;
	}

	public final int getScoreToNextLevel() {
		return nextExp;
	}

	public final int getScore() {
		return selfExp;
	}

	public final int getCharm() {
		return charmValue;
	}

	public final int getWealth() {
		return wealthValue;
	}

	public final String getScoreRank() {
		return expRank;
	}

	public final String getCharmRank() {
		return charmRank;
	}

	public final String getWealthRank() {
		return wealthRank;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(addExp);
		dest.writeInt(totalExp);
		dest.writeInt(sumExp);
		dest.writeInt(expValue);
		dest.writeInt(nextExp);
		dest.writeInt(selfExp);
		dest.writeInt(charmValue);
		dest.writeInt(wealthValue);
		dest.writeString(expRank);
		dest.writeString(charmRank);
		dest.writeString(wealthRank);
	}
}
