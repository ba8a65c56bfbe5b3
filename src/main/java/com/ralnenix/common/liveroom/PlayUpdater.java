/*
 * Pushes the renderer's current volume into the room's lyric view, then reposts itself on the
 * room's handler 100 ms later until removed.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;

final class PlayUpdater implements Runnable {
    final LiveRoomView room;

    PlayUpdater(LiveRoomView room) {
        this.room = room;
    }

    @Override
    public final void run() {
        room.playView.updateProgress(RenderManager.getInstance((Context) null).getVolume());
        room.handler.postDelayed(room.updater, 100);
    }
}
