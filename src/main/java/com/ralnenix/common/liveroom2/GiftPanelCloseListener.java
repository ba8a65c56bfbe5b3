/*
 * Slides the gift panel out on click; the panel sets this as its own click listener.
 */
package com.ralnenix.common.liveroom2;

import android.view.View;

final class GiftPanelCloseListener implements android.view.View.OnClickListener {

	final GiftPanelView panel;

	GiftPanelCloseListener(GiftPanelView view) {
		panel = view;
	}

	@Override
	public final void onClick(View view) {
		panel.slideOut();
	}
}
