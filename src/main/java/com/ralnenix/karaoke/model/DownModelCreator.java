/*
 * Rebuilds a DownModel from a Parcel by reading each field in the exact sequence
 * DownModel.writeToParcel wrote it: seven ints, five strings, two floats, then seven strings. It
 * can set the package-private fields because it is in the same package as the model.
 */
package com.ralnenix.karaoke.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DownModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        DownModel temp = new DownModel();
        temp.downloadId = in.readInt();
        temp.fileSize = in.readInt();
		temp.type = in.readInt();
        temp.status = in.readInt();
        temp.progress = in.readInt();
        temp.errorCode = in.readInt();
        temp.retryCount = in.readInt();
        temp.url = in.readString();
        temp.savePath = in.readString();
        temp.fileName = in.readString();
        temp.md5 = in.readString();
        temp.tag = in.readString();
        temp.speed = in.readFloat();
        temp.percent = in.readFloat();
        temp.title = in.readString();
        temp.cover = in.readString();
        temp.author = in.readString();
        temp.subtitle = in.readString();
        temp.version = in.readString();
        temp.extra = in.readString();
        temp.extraUrl = in.readString();
        return temp;
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a DownModel array of the requested size with every slot empty.
        return new DownModel[size];
    }
}
