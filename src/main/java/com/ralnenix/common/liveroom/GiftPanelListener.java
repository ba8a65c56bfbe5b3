/*
 * Callbacks GiftPanel needs: sending a gift, an empty gift list, the room user and recharge.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.kroom.model.RoomUser;

public interface GiftPanelListener {

	public abstract void sendGift(int id, int gift);

	public abstract void onNoGifts();

	public abstract RoomUser getUser();

	public void onRecharge();
}
