/*
 * Request that queues a song on the mic: createParams sends the room, song, session and uptype,
 * and both outcomes go to callback.onError, with null on success and the text from
 * AppUtils.getNonEmptyString on failure.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;

import com.ralnenix.karaoke.pivot.EmptyActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class OrderMaiRequest extends EmptyActionListener {
    final RoomApi api;
    final RoomListener callback;
    final Context context;
    final int roomId;
    final int songId;
    final String sessionId;
    final int upType;

    OrderMaiRequest(RoomApi roomApi, RoomListener roomListener, Context context, int roomId, int songId, String sessionId, int uptype) {
        this.api = roomApi;
        this.callback = roomListener;
        this.context = context;
        this.roomId = roomId;
        this.songId = songId;
        this.sessionId = sessionId;
        this.upType = uptype;
    }

    @Override
    public final void onResponse(Object result, String jsonString) {
        // On success onError receives null, while a failure always passes a string.
        if (this.callback != null) {
            this.callback.onError((String) null);
        }
    }

    @Override
    public final void onError2(String errorString) {
        if (this.callback != null) {
            this.callback.onError(AppUtils.getNonEmptyString(this.context, errorString));
        }
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper jw = new JsonWrapper();
        jw.putInt("roomId", this.roomId);
        // A songId of 0 is sent as 1; any other value, negatives included, goes through unchanged.
        jw.putInt("songId", this.songId == 0 ? 1 : this.songId);
        jw.putObject("sessionId", this.sessionId);
        jw.putInt("uptype", this.upType);
        return jw;
    }
}
