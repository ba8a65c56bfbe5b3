/*
 * Builds the body of the changeMai request from the mic id reported by RoomProxyEngine, the stored
 * session id and the room id; replies use the inherited EmptyActionListener handling.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.EmptyActionListener;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kroom.engine.RoomProxyEngine;

final class ChangeMaiRequest extends EmptyActionListener {
    final RoomApi api;
    final String sessionId;
    final int roomId;

    ChangeMaiRequest(RoomApi roomApi, String str, int i) {
        this.api = roomApi;
        this.sessionId = str;
        this.roomId = i;
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper jw = new JsonWrapper();
        // The mic id is read when createParams runs, so a change after construction is still sent.
        jw.putInt("maiId", RoomProxyEngine.getMicId());
        jw.putObject("sessionId", this.sessionId);
        jw.putInt("roomId", this.roomId);
        return jw;
    }
}
