/*
 * Rebuilds a MicProgramModel from a Parcel by reading each field back in one fixed sequence of
 * strings, ints and floats. newArray supplies typed arrays for the Parcelable framework.
 */
package com.ralnenix.karaoke.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MicProgramModelCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    // Parcel values carry no names, so these reads must keep exactly the order and types used when
    // the model was written; swapping one readString with one readInt would shift every later
    // field.
    MicProgramModel obj = new MicProgramModel();
    obj.nickName = in.readString();
    obj.programId = in.readInt();
    obj.title = in.readString();
    obj.cover = in.readString();
    obj.duration = in.readInt();
    obj.startTime = in.readInt();
    obj.endTime = in.readInt();
    obj.remark = in.readString();
    obj.singer = in.readString();
    obj.lyricUrl = in.readString();
    obj.score = in.readInt();
    obj.rank = in.readInt();
    obj.likeCount = in.readInt();
    obj.playCount = in.readInt();
    // The two floats sit between ints, so the writer must emit floats at this point too.
    obj.progress = in.readFloat();
    obj.ratio = in.readFloat();
    obj.tag = in.readString();
    obj.audioUrl = in.readString();
    obj.videoUrl = in.readString();
    obj.shareUrl = in.readString();
    obj.type = in.readInt();
    obj.status = in.readInt();
    obj.order = in.readInt();
    obj.author = in.readString();
    obj.album = in.readString();
    obj.level = in.readInt();
    obj.category = in.readInt();
    obj.genre = in.readString();
    obj.lang = in.readString();

    obj.imageUrl = in.readString();
    obj.thumbUrl = in.readString();
    obj.count = in.readInt();
    obj.desc = in.readString();
    obj.flag = in.readInt();
    obj.extraInfo = in.readString();
    obj.source = in.readString();
    obj.vipLevel = in.readInt();
    obj.sort = in.readInt();
    obj.extraText = in.readString();
    return obj;
  }

  @Override
  public final Object[] newArray(int size)
  {
    // Returns an array of nulls of the given size, as the Parcelable contract expects.
    return new MicProgramModel[size];
  }
}
