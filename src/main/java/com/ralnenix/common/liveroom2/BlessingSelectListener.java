/*
 * Applies a pick from the count dialog: id -1 opens the count field for typing, and any other id
 * becomes blessingIndex and writes countOptions[id] into the field.
 */
package com.ralnenix.common.liveroom2;

final class BlessingSelectListener implements OnItemClickListener {

	final BlessingClickListener clickListener;

	BlessingSelectListener(BlessingClickListener listener) {
		clickListener = listener;
	}

	@Override
	public final void onItemClick(int id) {
		if (id == -1) {
			clickListener.panel.setInputActive(true);
		} else {
			clickListener.panel.blessingIndex = id;
			clickListener.panel.countInput.setText3("" + clickListener.panel.countOptions[id]);
		}
	}
}
