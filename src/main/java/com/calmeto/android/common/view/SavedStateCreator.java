/*
 * Rebuilds TitlePageIndicator.SavedState objects from a Parcel and allocates arrays of them, as
 * Parcelable.Creator requires.
 */
package com.calmeto.android.common.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new TitlePageIndicator.SavedState(in, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new TitlePageIndicator.SavedState[size];
	}
}
