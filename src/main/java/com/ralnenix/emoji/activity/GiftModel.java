/*
 * Parcelable holder for one gift's fields; equals treats two objects of the same class as equal
 * when their giftId matches, ignoring every other field. writeToParcel writes the fields in a
 * fixed order of ints and strings, and whatever reads the parcel must read them back in the same
 * order and with the same types.
 */
package com.ralnenix.emoji.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftModel implements Parcelable {
    int giftId;
    int giftType;
    int score;
    int price;
    int count;
    int rank;
    String giftName;
    String iconUrl;
    String thumbUrl;
    String description;
    int sortOrder;
    String tag;
    String extra1;
    String extra2;
    int flag;
    int level;
    String url;
    String secondUrl;
    String path;
    String code;
    String text1;
    String text2;
    String text3;
    String text4;
    String label;
	int timestamp;

    @SuppressWarnings("rawtypes")
	public static final Parcelable.Creator CREATOR = new GiftModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        GiftModel other = (GiftModel) o;
		if (giftId != other.giftId) {
			return false;
		}
        return true;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order differs from the declaration order: score, label, level, rank and timestamp
        // come last. Any change to this sequence must be mirrored on the reading side, or later
        // fields will be read from the wrong positions.
        dest.writeInt(giftId);
        dest.writeInt(giftType);
        dest.writeInt(price);
        dest.writeInt(count);
        dest.writeString(giftName);
        dest.writeString(iconUrl);
        dest.writeString(thumbUrl);
        dest.writeString(description);
        dest.writeInt(sortOrder);
        dest.writeString(tag);
        dest.writeString(extra1);
        dest.writeString(extra2);
        dest.writeInt(flag);
        dest.writeString(url);
        dest.writeString(secondUrl);
        dest.writeString(path);
        dest.writeString(code);
        dest.writeString(text1);
        dest.writeString(text2);
        dest.writeString(text3);
        dest.writeString(text4);
        dest.writeInt(score);
        dest.writeString(label);
        dest.writeInt(level);
        dest.writeInt(rank);
        dest.writeInt(timestamp);
    }
}
