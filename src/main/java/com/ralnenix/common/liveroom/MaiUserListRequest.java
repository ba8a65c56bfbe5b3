/*
 * Fetches the user currently on the mic and hands it to the RoomListener as one RoomUser:
 * createParams names the room and a one-element user list holding the engine's mic id, and
 * onResponse fills a RoomUser from the first "maiListInfo" entry.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;

import com.ralnenix.karaoke.pivot.EmptyActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kroom.engine.RoomProxyEngine;
import com.ralnenix.kroom.model.RoomUser;

import org.json.JSONArray;

final class MaiUserListRequest extends EmptyActionListener {
    final RoomApi api;
    final RoomListener callback;
    final Context context;
    final int roomId;

    MaiUserListRequest(RoomApi roomApi, RoomListener roomListener, Context context, int roomId) {
        this.api = roomApi;
        this.callback = roomListener;
        this.context = context;
        this.roomId = roomId;
    }

    @Override
    public final void onResponse(Object result, String jsonString) {
        JsonWrapper[] liveuser = ((JsonWrapper) result).getArray("maiListInfo");
        RoomUser user = new RoomUser();
        // A missing or empty array still delivers a fresh, unfilled RoomUser, and when several
        // entries come back only the first is used.
        if (liveuser != null && liveuser.length > 0) {
            user.fillFrom(this.context, liveuser[0]);
        }
        if (this.callback != null) {
            this.callback.onRoomEvent(user);
        }
    }

    @Override
    public final void onError2(String errorString) {
        if (this.callback != null) {
            RoomListener roomListener = this.callback;
            AppUtils.getNonEmptyString(this.context, errorString);
            // An error delivers null instead of a RoomUser, which separates failure from an empty
            // answer.
            roomListener.onRoomEvent((RoomUser) null);
        }
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper jw = new JsonWrapper();
        jw.putInt("roomId", this.roomId);
        JSONArray temp = new JSONArray();
        // The id is sent as a string, so mic id 5 becomes "5".
        temp.put("" + RoomProxyEngine.getMicId());
        jw.putObject("userList", temp);
        return jw;
    }
}
