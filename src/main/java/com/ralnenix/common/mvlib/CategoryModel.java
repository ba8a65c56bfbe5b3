/*
 * Holds one category read from server JSON and can be written into a Parcel. loadFrom fills the
 * fields from one JSON object, and type and isCheck fall back to 0 when their keys are absent.
 */
package com.ralnenix.common.mvlib;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnenix.karaoke.utils.JsonWrapper;

public class CategoryModel implements Parcelable {
    public int id;
    public String pindex;
    public int vflag;
    public int downSum;
    /**
     * loadFrom never sets this, so it is written to the parcel as whatever value it already holds.
     */
    String subtitle;
    String imageUrl;
    String name;
    public int type;


    public int isCheck;

    public String getPindex() {
        return pindex;
    }

    public void loadFrom(JsonWrapper obj) {
        name = obj.getString("name");

        // category_img wins when both keys are present. When neither is present, imageUrl keeps
        // its previous value.
        if (obj.hasKey("category_img")) {
            imageUrl = obj.getString("category_img");
        } else if (obj.hasKey("picurl")) imageUrl = obj.getString("picurl");

        id = obj.getInt("id");

        vflag = obj.getInt("vflag");
        downSum = obj.getInt("downSum");
        pindex = obj.getString("pindex");
        if (!obj.hasKey("type"))
            type = 0;
        else type = obj.getInt("type");

        if (!obj.hasKey("isCheck"))
            isCheck = 0;
        else isCheck = obj.getInt("isCheck");
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, name, pindex, imageUrl, subtitle, vflag, downSum, and the creator must
        // read the values back in this same order. type and isCheck are not written.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(pindex);
        dest.writeString(imageUrl);
        dest.writeString(subtitle);
        dest.writeInt(vflag);
        dest.writeInt(downSum);
    }

    public String getName() {
        return name;

    }

    public static final Parcelable.Creator CREATOR = new CategoryModelCreator();

}
