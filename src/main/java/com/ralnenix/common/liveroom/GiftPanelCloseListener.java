/*
 * Slides the gift panel out when a click reaches the panel itself.
 */
package com.ralnenix.common.liveroom;

import android.view.View;

final class GiftPanelCloseListener implements View.OnClickListener {
	final GiftPanel panel;

	GiftPanelCloseListener(GiftPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View arg0) {
		panel.slideOut();
	}

}
