package com.ralnenix.common.play.ugc;

import com.ralnenix.common.ui.list.AdapterDataListener;

/**
 * Told by the paged list when the first page of the flower list comes back empty.
 */
final class EmptyFlowersListener implements AdapterDataListener {
	final GiftPanel panel;

	EmptyFlowersListener(GiftPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void refresh() {
		panel.onEmpty();
	}
}
