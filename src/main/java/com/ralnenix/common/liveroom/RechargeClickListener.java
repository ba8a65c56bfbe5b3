/*
 * Forwards a recharge button tap to the panel listener's onRecharge, doing nothing while no
 * listener is set.
 */
package com.ralnenix.common.liveroom;

import android.view.View;

final class RechargeClickListener implements View.OnClickListener {

	final GiftPanel panel;

	RechargeClickListener(GiftPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		if (panel.listener != null) {
			panel.listener.onRecharge();
		}
	}

}
