/*
 * Holds the up to six cell holders of one gift page; slots past the list end stay null.
 */
package com.ralnenix.common.liveroom;

final class GiftRowHolder {
	GiftItemHolder slot1;
	GiftItemHolder slot2;
	GiftItemHolder slot3;
	GiftItemHolder slot4;
	GiftItemHolder slot5;
	GiftItemHolder slot6;
	final GiftPanel panel;

	GiftRowHolder(GiftPanel panel) {
		this.panel = panel;
	}
}
