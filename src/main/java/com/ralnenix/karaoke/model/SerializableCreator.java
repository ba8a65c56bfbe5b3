/*
 * Parcel reader for objects written with writeSerializable, as MicHotusersModel does. It returns
 * the deserialized object and builds Serializable arrays.
 */
package com.ralnenix.karaoke.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

final class SerializableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return in.readSerializable();
    }

    @Override
    public final Object[] newArray(int size) {
        return new Serializable[size];
    }
}
