package com.ralnenix.common.profile;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        AccountModel model = new AccountModel();
        model.userName = source.readString();
        model.password = source.readString();
        model.uid = source.readString();
        return model;
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountModel[size];
    }
}
