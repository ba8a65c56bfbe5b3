/*
 * Loads a user's album pictures for LiveRoomView: createParams asks for up to 1000 entries of
 * host.hostId starting at offset 0, and onResponse copies each returned "imageUrl" into a new
 * wrapper under the key "picurl" and hands the whole array to the host's imageSwitcher.
 */
package com.ralnenix.common.liveroom;

import android.text.TextUtils;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class AlbumPicCallback implements ActionListener {
    final LiveRoomView host;

    AlbumPicCallback(LiveRoomView owner) {
        this.host = owner;
    }

    @Override
    public final void onResponse(Object result, String jsonString) {
        // A null result leaves the switcher untouched; for three returned entries, three wrappers
        // are built, each holding only "picurl", in the same order.
        if (result != null) {
            JsonWrapper[] picArray = ((JsonWrapper) result).getArray("userAlbumPicList");
            JsonWrapper[] subArray = new JsonWrapper[picArray.length];
            for (int i = 0; i < subArray.length; i++) {
                JsonWrapper jw = new JsonWrapper((byte) 0);
                jw.putObject("picurl", picArray[i].getString("imageUrl"));
                subArray[i] = jw;
            }
            this.host.imageSwitcher.setImages(subArray);
        }
    }

    @Override
    public final void onError2(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
        }
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper rlt = new JsonWrapper();
        rlt.putInt("userid", this.host.hostId);
        rlt.putInt("start", 0);
        rlt.putInt("length", 1000);
        return rlt;
    }
}
