/*
 * Rebuilds a ProgramModel from a Parcel by reading its fields one after another in a fixed order:
 * strings, ints and a single float. A Parcel carries no field names, so the order and types must
 * match what the writing side put in, field for field. One mismatch shifts every read that
 * follows. newArray supplies typed ProgramModel arrays for the Parcelable machinery.
 */
package com.ralnenix.common.mvlib;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgramModelCreator implements Parcelable.Creator
{
        @Override
        public final Object createFromParcel(Parcel parcel)
        {
            ProgramModel program = new ProgramModel();
            program.id = parcel.readString();
            program.name = parcel.readString();
            program.songPath = parcel.readString();
            program.path = parcel.readString();
            program.mvPath = parcel.readString();
            program.singer = parcel.readString();
            program.playState = parcel.readInt();
            program.rank = parcel.readInt();
            program.pindex = parcel.readString();
            program.isPay = parcel.readInt();
            program.price = parcel.readInt();
            program.upType = parcel.readInt();
            program.extra = parcel.readString();
            // stateTime is the only float in the sequence, so its position between the int and
            // string reads must not move.
            program.stateTime = parcel.readFloat();
            program.resourcesId = parcel.readString();
            program.singerId = parcel.readString();
            program.mode = parcel.readInt();
            program.lrcPath = parcel.readString();
            program.singerImage = parcel.readString();
            program.isMv = parcel.readInt();
            program.isMusic = parcel.readInt();
            program.imageUrl = parcel.readString();
            return program;
        }

        @Override
        public final Object[] newArray(int i)
        {
            return new ProgramModel[i];
        }
}
