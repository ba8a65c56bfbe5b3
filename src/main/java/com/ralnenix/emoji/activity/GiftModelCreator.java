/*
 * Rebuilds a GiftModel from a Parcel by reading each field in a fixed order. A Parcel holds no
 * field names, so this order must match the order the values were written. Swapping two int reads
 * silently swaps their values. Putting an int read where a string was written misaligns every
 * later read. Adding a field means adding its read at the same position as its write.
 */
package com.ralnenix.emoji.activity;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftModelCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel paramParcel) {
		GiftModel localGiftModel = new GiftModel();

		localGiftModel.giftId = paramParcel.readInt();
		localGiftModel.giftType = paramParcel.readInt();
		localGiftModel.price = paramParcel.readInt();
		localGiftModel.count = paramParcel.readInt();
		localGiftModel.giftName = paramParcel.readString();
		localGiftModel.iconUrl = paramParcel.readString();
		localGiftModel.thumbUrl = paramParcel.readString();
		localGiftModel.description = paramParcel.readString();
		localGiftModel.sortOrder = paramParcel.readInt();
		localGiftModel.tag = paramParcel.readString();

		localGiftModel.extra1 = paramParcel.readString();
		localGiftModel.extra2 = paramParcel.readString();
		localGiftModel.flag = paramParcel.readInt();
		localGiftModel.url = paramParcel.readString();
		localGiftModel.secondUrl = paramParcel.readString();
		localGiftModel.path = paramParcel.readString();
		localGiftModel.code = paramParcel.readString();
		localGiftModel.text1 = paramParcel.readString();
		localGiftModel.text2 = paramParcel.readString();
		localGiftModel.text3 = paramParcel.readString();
		localGiftModel.text4 = paramParcel.readString();
		localGiftModel.score = paramParcel.readInt();
		localGiftModel.label = paramParcel.readString();
		localGiftModel.level = paramParcel.readInt();
		localGiftModel.rank = paramParcel.readInt();
		localGiftModel.timestamp = paramParcel.readInt();
		return localGiftModel;
	}

	/**
	 * Returns an empty GiftModel array of the requested size, as a Parcelable creator must for
	 * array unparceling.
	 */
	@Override
	public final Object[] newArray(int paramInt) {
		return new GiftModel[paramInt];
	}
}
