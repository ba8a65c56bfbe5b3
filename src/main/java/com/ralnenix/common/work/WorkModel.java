package com.ralnenix.common.work;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnenix.common.mvlib.ProgramModel;

/**
 * One recorded work: a row of the table "original" and the item of the works list and players.
 * The parcel carries the fields WorkModelCreator reads, in its order.
 */
public class WorkModel implements Parcelable {
    public String id;
    public String originId;
    public String path;
    public String coverUrl;
    public float startTime;
    public float totalTime;
    public String name;
    public String title;
    public String author;
    public String description;
    /** "audio", "video" or "cameravideo". */
    public String type;
    public int flag;
    public int count;
    public String extraK;
    public String extraL;
    public String extraM;
    public String extraO;
    public int upType;
    public String upResourcesId;
    /** The save time; the works list shows it. */
    public String addTime;
    public String url;
    public String artist;
    public String artistType;
    public String artistId;
    public String downId;
    /** Length in seconds. */
    public float duration;
    /** Where the voice starts against the accompaniment, in ms. */
    public int musicPath;
    public int mode;
    public String singWorksKey;
    public int singWorksType;

    public WorkModel() {
    }

    /**
     * A new work of the song, recorded from recStart (ms into the song) for recTotal ms.
     */
    public WorkModel(ProgramModel program, float recStart, float recTotal, boolean chorus) {
        originId = program.id;
        name = program.name;
        title = program.name;
        artist = program.singer;
        artistId = program.singerId;
        coverUrl = program.imageUrl;
        upType = program.upType;
        upResourcesId = program.resourcesId;
        startTime = recStart;
        totalTime = recTotal;
        musicPath = (int) recStart;
        duration = recTotal / 1000f;
        flag = chorus ? 1 : 0;
    }

    public WorkModel copy() {
        WorkModel m = new WorkModel();
        m.id = id;
        m.originId = originId;
        m.path = path;
        m.coverUrl = coverUrl;
        m.startTime = startTime;
        m.totalTime = totalTime;
        m.name = name;
        m.title = title;
        m.author = author;
        m.description = description;
        m.type = type;
        m.flag = flag;
        m.count = count;
        m.extraK = extraK;
        m.extraL = extraL;
        m.extraM = extraM;
        m.extraO = extraO;
        m.upType = upType;
        m.upResourcesId = upResourcesId;
        m.addTime = addTime;
        m.url = url;
        m.artist = artist;
        m.artistType = artistType;
        m.artistId = artistId;
        m.downId = downId;
        m.duration = duration;
        m.musicPath = musicPath;
        m.mode = mode;
        m.singWorksKey = singWorksKey;
        m.singWorksType = singWorksType;
        return m;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the read order in WorkModelCreator.
        out.writeString(id);
        out.writeString(path);
        out.writeString(coverUrl);
        out.writeString(originId);
        out.writeFloat(startTime);
        out.writeFloat(totalTime);
        out.writeString(name);
        out.writeInt(flag);
        out.writeString(type);
        out.writeString(extraK);
        out.writeString(extraL);
        out.writeString(extraM);
        out.writeInt(count);
        out.writeString(extraO);
        out.writeInt(upType);
        out.writeString(upResourcesId);
        out.writeString(addTime);
    }

    public static final Parcelable.Creator CREATOR = new WorkModelCreator();
}
