/*
 * Forwards a tap on the header's back button to the header listener's onDismiss.
 */
package com.ralnenix.common.liveroom;

import android.view.View;

final class GiftHeaderCloseListener implements View.OnClickListener {
	final GiftHeader header;

	GiftHeaderCloseListener(GiftHeader header) {
		this.header = header;
	}

	@Override
	public final void onClick(View v) {
		header.listener.onDismiss();
	}
}
