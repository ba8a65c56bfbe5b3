/*
 * Carries one song or MV entry: ids, names, local paths, download urls and sizes, and pay and play
 * state. fromSongInfo and fromResourceInfo build a new model from JSON, while the apply methods
 * update an existing one, mostly only for keys that are present. The apply methods that return
 * ProgramModel return this, so calls can chain. getTotalSize sums the stored sizes according to
 * mode, equals compares id and upType, and writeToParcel carries a subset of the fields.
 */
package com.ralnenix.common.mvlib;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 已点MV（乐谱）等信息
 */
public class ProgramModel implements Parcelable {
    /**
     * hashCode uses id alone, and equals uses it together with upType. Changing either field on a
     * model held in a hash-based collection leaves it filed under its old value.
     */
    public String id;
    public String sourceId;
    public String singer;
    public String path;
    public String lrcPath;
    public String songPath;
    public String mvPath;
    public String name;
    public String pindex;
    public String extra;
    /** The singing guide the play screen shows over the song, when it has one. */
    public String guideInfo;
    public String singerId;

    public String singerImage;

    public String imageUrl;
    /**
     * -1 marks a local song set by applyLocalSong, and isLocalPending checks for it.
     */
    public int playState;
    public int isPay;
    public int price;
    public int rank;
    public int downSum;

    public int isMusic;
    public int isMv;

    /**
     * fromSongInfo sets this to 0. FanChangActivity builds a ProgramListFragment for any nonzero
     * value and a SameMvFragment for 0.
     */
    public int upType;
    public float stateTime;
    /**
     * This also picks the getTotalSize formula. applyLocalSong sets it to 1, and applyMvSong sets
     * it to 0 or 1 depending on which key the nested song object has.
     */
    public int mode;//0为原唱，1为伴唱

    public String resourcesId;

    /**
     * getTotalSize sums these sizes. applyMvSong stores musicSize as size / 1024, and the other
     * setters store their values as given.
     */
    public int musicSize;
    public int onlineSize;
    public int lyricSize;
    public int songSize;

    /**
     * Starts with four slots. applyMvUrl swaps in a three-slot array, and copy shares this same
     * array object instead of cloning it.
     */
    public String[] resourceUrls = new String[4];

    /**
     * A present mvurl replaces the whole array, which drops any earlier urls and leaves a
     * three-slot array with the url in slot 0. size is stored in onlineSize.
     */
    public void applyMvUrl(JsonWrapper obj) {
        if (obj.hasKey("mvurl")) {
            resourceUrls = new String[3];
            resourceUrls[0] = obj.getString("mvurl");
        }
        if (obj.hasKey("size"))
            onlineSize = obj.getInt("size");
    }

    /**
     * Fills slots 0 to 3 with song, music, lyric and mv, plus their sizes, each only when its key
     * exists. Slot 3 is written, so this needs the four-slot array.
     */
    public void applySongUrls(JsonWrapper obj) {
        if (obj.hasKey("song"))
            resourceUrls[0] = obj.getString("song");

        if (obj.hasKey("song_size"))
            songSize = obj.getInt("song_size");

        if (obj.hasKey("music"))
            resourceUrls[1] = obj.getString("music");
        if (obj.hasKey("music_size"))
            musicSize = obj.getInt("music_size");

        if (obj.hasKey("lyric"))
            resourceUrls[2] = obj.getString("lyric");
        if (obj.hasKey("lyric_size"))
            lyricSize = obj.getInt("lyric_size");

        if (obj.hasKey("mv"))
            resourceUrls[3] = obj.getString("mv");
        // mv_size here and size in applyMvUrl both land in onlineSize, the extra value that
        // getTotalSize counts in mode 0.
        if (obj.hasKey("mv_size"))
            onlineSize = obj.getInt("mv_size");
    }


    /**
     * resourcesId copies id, and stateTime and upType are set to 0, so FanChangActivity takes the
     * SameMvFragment path for such a model.
     */
    public static ProgramModel fromSongInfo(JsonWrapper obj) {
        ProgramModel m = new ProgramModel();
        m.id = obj.getString("id");
        m.resourcesId = m.id;
        m.name = obj.getString("name");
        m.singer = obj.getString("singer");
        m.singerId = obj.getString("singerid");

        m.isMusic = obj.getInt("ismusic");
        m.isMv = obj.getInt("ismv");
        m.stateTime = 0;
        m.upType = 0;
        return m;
    }

    /**
     * mvurl goes to slot 1, and size is divided by 1024 with integer division, so 5000 becomes 4.
     * A nested song object with mv sets slot 3 and mode 0. Without mv but with lyric, it sets slot
     * 2 and mode 1, and with neither key, mode is left unchanged.
     */
    public void applyMvSong(JsonWrapper obj) {
        if (obj.hasKey("mvurl")) {
            resourceUrls[1] = obj.getString("mvurl");
        }
        if (obj.hasKey("size")) {
            musicSize = obj.getInt("size") / 1024;
        }

        if (obj.hasKey("song")) {
            JsonWrapper song = obj.getObject("song");
            if (song.hasKey("mv")) {
                resourceUrls[3] = song.getString("mv");
                if (song.hasKey("mv_size"))
                    onlineSize = song.getInt("mv_size");
                mode = 0;

            } else if (song.hasKey("lyric")) {
                resourceUrls[2] = song.getString("lyric");
                if (song.hasKey("lyric_size"))
                    lyricSize = song.getInt("lyric_size");
                mode = 1;
            }
        }
    }

    /**
     * Both singerImage and imageUrl take image_url, and singer and singerId come from nick_name
     * and userid.
     */
    public static ProgramModel fromResourceInfo(JsonWrapper obj) {
        ProgramModel m = new ProgramModel();
        m.id = obj.getString("id");
        m.resourcesId = obj.getString("resources_id");
        m.name = obj.getString("name");
        m.singer = obj.getString("nick_name");
        m.singerId = obj.getString("userid");

        m.isMusic = obj.getInt("ismusic");
        m.isMv = obj.getInt("ismv");

        m.singerImage = obj.getString("image_url");
        m.imageUrl = obj.getString("image_url");
        // Float.valueOf throws NumberFormatException when state_time is not a number string.
        m.stateTime = Float.valueOf(obj.getString("state_time"));
        m.upType = obj.getInt("up_type");
        return m;
    }

    /**
     * Mode 0 counts all four sizes, and any other mode counts only music and lyric. With
     * onlineSize 10, songSize 5, musicSize 3 and lyricSize 1, mode 0 gives 19 and mode 1 gives 4.
     */
    public int getTotalSize() {
        return mode == 0 ? onlineSize + songSize + musicSize + lyricSize : musicSize + lyricSize;
    }

    /**
     * A shallow copy: resourceUrls is the same array object, so a write to one of its slots shows
     * in both models. singerImage, guideInfo and the four size fields keep their defaults in the
     * copy.
     */
    public ProgramModel copy() {
        ProgramModel p;
        p = new ProgramModel();
        p.singer = singer;
        p.singerId = singerId;
        p.downSum = downSum;
        p.id = id;
        p.isPay = isPay;
        p.lrcPath = lrcPath;
        p.path = path;
        p.name = name;
        p.mvPath = mvPath;
        p.songPath = songPath;
        p.pindex = pindex;
        p.rank = rank;
        p.price = price;
        p.sourceId = sourceId;
        p.resourcesId = resourcesId;
        p.playState = playState;
        p.stateTime = stateTime;
        p.upType = upType;
        p.resourceUrls = resourceUrls;
        p.extra = extra;
        p.mode = mode;
        p.imageUrl = imageUrl;
        p.singerId = singerId;
        p.sourceId = sourceId;
        p.isMv = isMv;
        p.isMusic = isMusic;
        return p;
    }

    /**
     * After the optional keys, playState -1 and mode 1 are always set. On a model whose upType is
     * neither 1 nor 3, isLocalPending then returns true.
     */
    public ProgramModel applyLocalSong(JsonWrapper obj) {
        if (obj.hasKey("id"))
            id = obj.getString("id");
        if (obj.hasKey("name"))
            name = obj.getString("name");
        if (obj.hasKey("artist"))
            singer = obj.getString("artist");
        if (obj.hasKey("artist_id"))
            singerId = obj.getString("artist_id");
        if (obj.hasKey("path"))
            path = obj.getString("path");
        if (obj.hasKey("lrcpath"))
            lrcPath = obj.getString("lrcpath");

        playState = -1;
        mode = 1;
        return this;
    }

    //已点，但不在列表中，手机本地歌曲
    public boolean isLocalPending() {
        // All four conditions must hold. For example, mode 1, playState -1 and upType 0 gives
        // true, while the same values with upType 1 or 3 give false.
        return mode == 1 && playState == -1 && upType != 1 && upType != 3;
    }

    @Override
    public Object clone() {
        // Returns copy(), so the result has the same shared array and default fields, and
        // super.clone is never called.
        return copy();
    }

    /**
     * Updates the model key by key from a record. songPindex is read after pindex, so it wins when
     * both keys are present.
     */
    public ProgramModel applyRecordInfo(JsonWrapper obj) {
        if (obj.hasKey("id"))
            id = obj.getString("id");
        if (obj.hasKey("name"))
            name = obj.getString("name");
        if (obj.hasKey("artist"))
            singer = obj.getString("artist");
        if (obj.hasKey("onlineSize"))
            onlineSize = obj.getInt("onlineSize");

        if (obj.hasKey("pindex"))
            pindex = obj.getString("pindex");
        if (obj.hasKey("songPindex"))
            pindex = obj.getString("songPindex");
        if (obj.hasKey("singer_image"))
            singerImage = obj.getString("singer_image");

        if (obj.hasKey("head_image"))
            imageUrl = obj.getString("head_image");
        if (obj.hasKey("downSum"))
            downSum = obj.getInt("downSum");
        if (obj.hasKey("is_pay"))
            isPay = obj.getInt("is_pay");
        if (obj.hasKey("price"))
            price = obj.getInt("price");
        if (obj.hasKey("artist_id"))
            singerId = obj.getString("artist_id");

        if (obj.hasKey("ismv"))
            isMv = obj.getInt("ismv");

        if (obj.hasKey("ismusic"))
            isMusic = obj.getInt("ismusic");
        return this;
    }

    public ProgramModel applyUserWork(JsonWrapper obj) {
        if (obj.hasKey("id"))
            id = obj.getString("id");
        // type is read without a presence check and sets the isMv and isMusic pair first, with 0
        // or 2 meaning an MV. Explicit ismv and ismusic keys read later override that pair, and
        // state_time follows the same Float.valueOf rule as fromResourceInfo.
        int type = obj.getInt("type");
        if (type == 0 || type == 2) {
            isMv = 1;
            isMusic = 0;
        } else {
            isMusic = 1;
            isMv = 0;
        }

        if (obj.hasKey("resources_id"))
            resourcesId = obj.getString("resources_id");
        if (obj.hasKey("mvname"))
            name = obj.getString("mvname");
        if (obj.hasKey("up_type"))
            upType = obj.getInt("up_type");
        if (obj.hasKey("state_time"))
            stateTime = Float.valueOf(obj.getString("state_time"));
        if (obj.hasKey("nickname"))
            singer = obj.getString("nickname");
        if (obj.hasKey("singer_image"))
            singerImage = obj.getString("singer_image");
        if (obj.hasKey("image_url"))
            imageUrl = obj.getString("image_url");
        if (obj.hasKey("is_pay"))
            isPay = obj.getInt("is_pay");
        if (obj.hasKey("price"))
            price = obj.getInt("price");
        if (obj.hasKey("userid"))
            singerId = obj.getString("userid");

        if (obj.hasKey("ismv"))
            isMv = obj.getInt("ismv");
        if (obj.hasKey("ismusic"))
            isMusic = obj.getInt("ismusic");
        return this;
    }

    public ProgramModel applyMvListing(JsonWrapper obj) {
        // resourcesId is always cleared to an empty string. The type rule then works as in
        // applyUserWork, with the id taken from mvid.
        resourcesId = "";
        int type = obj.getInt("type");
        if (type == 0 || type == 2) {
            isMv = 1;
            isMusic = 0;
        } else {
            isMusic = 1;
            isMv = 0;
        }

        if (obj.hasKey("mvid"))
            id = obj.getString("mvid");

        if (obj.hasKey("name"))
            name = obj.getString("name");

        if (obj.hasKey("nick_name"))
            singer = obj.getString("nick_name");
        if (obj.hasKey("userid"))
            singerId = obj.getString("userid");

        if (obj.hasKey("ismv"))
            isMv = obj.getInt("ismv");
        if (obj.hasKey("ismusic"))
            isMusic = obj.getInt("ismusic");

        if (obj.hasKey("up_type"))
            upType = obj.getInt("up_type");
        return this;
    }

    public ProgramModel applySongIds(JsonWrapper obj) {
        if (obj.hasKey("songid"))
            id = obj.getString("songid");

        if (obj.hasKey("name"))
            name = obj.getString("name");

        if (obj.hasKey("singer"))
            singer = obj.getString("singer");
        if (obj.hasKey("pindex"))
            pindex = obj.getString("pindex");

        if (obj.hasKey("singerid"))
            singerId = obj.getString("singerid");

        if (obj.hasKey("ismv"))
            isMv = obj.getInt("ismv");

        if (obj.hasKey("ismusic"))
            isMusic = obj.getInt("ismusic");

        return this;
    }

    @Override
    public int hashCode() {
        // Hashes only id, so models that equals treats as equal always get the same hash, and
        // upType adds nothing to it.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((id == null) ? 0 : id.hashCode());
        return result;

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ProgramModel other = (ProgramModel) obj;
        // Two null ids count as equal whatever their upType. With non-null ids, both id and upType
        // must match, so id "7" with upType 0 and with upType 1 are not equal.
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        else if (upType != other.upType)
            return false;
        return true;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes 22 fields in this order, and the creator must read them back in the same order.
        // sourceId, guideInfo, downSum, resourceUrls and the four sizes are not written, so a
        // model read back from a parcel lacks them.
        out.writeString(id);
        out.writeString(name);
        out.writeString(songPath);
        out.writeString(path);
        out.writeString(mvPath);
        out.writeString(singer);
        out.writeInt(playState);
        out.writeInt(rank);
        out.writeString(pindex);
        out.writeInt(isPay);
        out.writeInt(price);
        out.writeInt(upType);
        out.writeString(extra);
        out.writeFloat(stateTime);
        out.writeString(resourcesId);
        out.writeString(singerId);
        out.writeInt(mode);
        out.writeString(lrcPath);
        out.writeString(singerImage);
        out.writeInt(isMv);
        out.writeInt(isMusic);
        out.writeString(imageUrl);
    }

    public static final Parcelable.Creator CREATOR = new ProgramModelCreator();
}
