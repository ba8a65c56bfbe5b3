package com.ralnenix.karaoke.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MicProgramModelCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel in)
  {
    MicProgramModel obj = new MicProgramModel();
    obj.k = in.readString();
    obj.l = in.readInt();
    obj.m = in.readString();
    obj.n = in.readString();
    obj.o = in.readInt();
    obj.q = in.readInt();
    obj.r = in.readInt();
    obj.s = in.readString();
    obj.t = in.readString();
    obj.u = in.readString();
    obj.v = in.readInt();
    obj.w = in.readInt();
    obj.x = in.readInt();
    obj.y = in.readInt();
    obj.A = in.readFloat();
    obj.B = in.readFloat();
    obj.z = in.readString();
    obj.L = in.readString();
    obj.M = in.readString();
    obj.N = in.readString();
    obj.b = in.readInt();
    obj.c = in.readInt();
    obj.D = in.readInt();
    obj.G = in.readString();
    obj.H = in.readString();
    obj.I = in.readInt();
    obj.C = in.readInt();
    obj.K = in.readString();
    obj.E = in.readString();

    obj.d = in.readString();
    obj.e = in.readString();
    obj.f = in.readInt();
    obj.g = in.readString();
    obj.h = in.readInt();
    obj.i = in.readString();
    obj.j = in.readString();
    obj.p = in.readInt();
    obj.F = in.readInt();
    obj.J = in.readString();
    return obj;
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new MicProgramModel[size];
  }
}
