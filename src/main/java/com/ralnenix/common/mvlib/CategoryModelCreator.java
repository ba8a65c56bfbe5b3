/*
 * Rebuilds a CategoryModel from a Parcel by reading id, name, pindex, imageUrl, subtitle, vflag
 * and downSum in this fixed order, which must match how the parcel was written. isCheck is not
 * read from the parcel.
 */
package com.ralnenix.common.mvlib;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryModelCreator implements Parcelable.Creator {
    @Override public final Object createFromParcel(Parcel source) {
        CategoryModel m = new CategoryModel();
        m.id = source.readInt();
        m.name = source.readString();
        m.pindex = source.readString();
        m.imageUrl = source.readString();
        m.subtitle = source.readString();
        m.vflag = source.readInt();
        m.downSum = source.readInt();
        return m;
    }

    @Override public final Object[] newArray(int size) {
        return new CategoryModel[size];
    }
}
