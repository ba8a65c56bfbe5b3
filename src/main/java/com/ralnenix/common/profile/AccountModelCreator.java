/*
 * Rebuilds an AccountModel from a Parcel by reading name, password and avatar URL strings in that
 * order, which must match the order they were written, and allocates typed AccountModel arrays.
 */
package com.ralnenix.common.profile;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        AccountModel model = new AccountModel();
        model.accountName = source.readString();
        model.accountPassword = source.readString();
        model.avatarUrl = source.readString();
        return model;
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountModel[size];
    }
}
