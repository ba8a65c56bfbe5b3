/*
 * Shows a toast with the gift limit tip when the panel's count field reports that its limit was
 * hit.
 */
package com.ralnenix.common.liveroom2;

import android.widget.Toast;

import com.ralnenix.kalaok.R;
import com.ralnenix.views.OnLimitListener;

final class GiftLimitListener implements OnLimitListener {

	final GiftPanelView panel;

	GiftLimitListener(GiftPanelView giftpanelview) {
		panel = giftpanelview;
	}

	@Override
	public final void onLimitReached() {
		Toast.makeText(panel.countInput.getContext(), R.string.yy_gift_limit_tip, 1).show();
	}
}
