/*
 * Rebuilds a WorkModel from a Parcel by reading its fields in a fixed sequence. The reads must
 * match the order and types the writing side used, or every later field is misread. newArray
 * supplies typed WorkModel arrays of the requested size.
 */
package com.ralnenix.common.work;

import android.os.Parcel;
import android.os.Parcelable;

final class WorkModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        WorkModel model = new WorkModel();
        model.id = parcel.readString();
        model.path = parcel.readString();
        model.coverUrl = parcel.readString();
        model.originId = parcel.readString();
        // startTime and totalTime are read as floats, so the writer must write floats at these two
        // positions.
        model.startTime = parcel.readFloat();
        model.totalTime = parcel.readFloat();
        model.name = parcel.readString();
        model.flag = parcel.readInt();
        model.type = parcel.readString();
        model.extraK = parcel.readString();
        model.extraL = parcel.readString();
        model.extraM = parcel.readString();
        model.count = parcel.readInt();
        model.extraO = parcel.readString();
        model.upType = parcel.readInt();
        model.upResourcesId = parcel.readString();
        model.addTime = parcel.readString();
        return model;
    }

    @Override
    public final Object[] newArray(int size) {
        return new WorkModel[size];
    }
}
