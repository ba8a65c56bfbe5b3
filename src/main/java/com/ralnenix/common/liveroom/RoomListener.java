/*
 * Callbacks through which RenderManager and its request callbacks report to the room screen: gift
 * lists, room joins, group info, group applications and amounts. onRoomJoined, onGroupInfoLoaded
 * and onGroupApplied each receive null in place of a result to signal failure.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kroom.model.RoomConnectInfo;
import com.ralnenix.kroom.model.RoomInfo;
import com.ralnenix.kroom.model.RoomUser;

import java.util.ArrayList;

public interface RoomListener {

	public abstract void onGiftsLoaded(ArrayList gifts);

	public abstract void onRoomInfoLoaded(RoomInfo roomInfo, String str1);

	public abstract void onRoomJoined(RoomConnectInfo roomConnectInfo, String str1);

	public abstract void onRoomEvent(RoomUser roomuser);

	public abstract void onGroupInfoLoaded(JsonWrapper jsonwrapper);

	public abstract void onGroupApplied(JsonWrapper jsonwrapper);

	public abstract void onError(String str1);
    public void onAmountChanged(int gold,int crystal);
    public void onToast(String message);
	public abstract void onRoomNumberLoaded(int id);
	public void onLeave();
}
