package com.ralnenix.common.mvlib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The read order must match exactly the field order written when the model is parcelled. Any
 * mismatch shifts every later field.
 */
final class ProgramModelCreator implements Parcelable.Creator
{
        @Override
        public final Object createFromParcel(Parcel parcel)
        {
            ProgramModel program = new ProgramModel();
            program.id = parcel.readString();
            program.title = parcel.readString();
            program.url = parcel.readString();
            program.localPath = parcel.readString();
            program.mvUrl = parcel.readString();
            program.artist = parcel.readString();
            program.sourceType = parcel.readInt();
            program.playCount = parcel.readInt();
            program.description = parcel.readString();
            program.downloadCount = parcel.readInt();
            program.commentCount = parcel.readInt();
            program.fileSize = parcel.readInt();
            program.albumName = parcel.readString();
            // This is the only float in the sequence. It sits between albumName and lyricUrl.
            program.score = parcel.readFloat();
            program.lyricUrl = parcel.readString();
            program.artistId = parcel.readString();
            program.localFlag = parcel.readInt();
            program.lyricPath = parcel.readString();
            program.tag = parcel.readString();
            program.duration = parcel.readInt();
            program.status = parcel.readInt();
            program.imageUrl = parcel.readString();
            return program;
        }

        @Override
        public final Object[] newArray(int i)
        {
            return new ProgramModel[i];
        }
}
