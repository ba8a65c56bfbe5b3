/*
 * Holds the four views of one gift cell, filled by GiftPanel.createItemView and rebound by
 * bindItem.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;

public final class GiftItemHolder {
	ImageBox giftIcon;

	LabelView2 nameView;

	RingLoader animView;

	LabelView2 priceView;

	final GiftPanel panel;

	public GiftItemHolder(GiftPanel panel) {
		this.panel = panel;
	}
}
