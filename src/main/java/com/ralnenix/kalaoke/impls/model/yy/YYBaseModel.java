/*
 * Supplies the parcel methods for the models: describeContents returns 0 and writeToParcel writes
 * nothing.
 */
package com.ralnenix.kalaoke.impls.model.yy;

import android.os.Parcel;

import com.ralnenix.kalaoke.interfaces.model.yy.IModel;

public abstract class YYBaseModel implements IModel {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

}
