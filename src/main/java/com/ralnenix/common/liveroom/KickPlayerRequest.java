/*
 * Request that removes a user from a room: createParams sends the room and target user ids, and
 * both a response and an error end in callback.onLeave(), so the caller gets the same signal
 * either way.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;

import com.ralnenix.karaoke.pivot.EmptyActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class KickPlayerRequest extends EmptyActionListener {
    final RoomApi api;
    final RoomListener callback;
    final Context context;
    final int roomId;
    final int userId;

    KickPlayerRequest(RoomApi roomApi, RoomListener roomListener, Context context, int roomId, int userId) {
        this.api = roomApi;
        this.callback = roomListener;
        this.context = context;
        this.roomId = roomId;
        this.userId = userId;
    }

    @Override
    public final void onResponse(Object result, String jsonString) {
        // A null callback turns both outcomes into no-ops.
        if (this.callback != null) {
            this.callback.onLeave();
        }
    }

    @Override
    public final void onError2(String errorString) {
        if (this.callback != null) {
            RoomListener roomListener = this.callback;
            AppUtils.getNonEmptyString(this.context, errorString);
            roomListener.onLeave();
        }
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper jw = new JsonWrapper();
        // These keys are all lowercase, unlike the camelCase roomId used by the other room
        // requests, so the two forms are not interchangeable.
        jw.putInt("roomid", this.roomId);
        jw.putInt("userid", this.userId);
        return jw;
    }
}
