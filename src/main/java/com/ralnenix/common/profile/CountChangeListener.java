/*
 * Keeps the layout's counter in the form "length/max", so 12 characters under a limit of 140 reads
 * "12/140".
 */
package com.ralnenix.common.profile;

import com.ralnenix.views.OnLengthChangeListener;

final class CountChangeListener implements OnLengthChangeListener {
	final LimitedTextEditLayout owner;
	final int maxLength;

	CountChangeListener(LimitedTextEditLayout layout, int max) {
		super();
		this.owner = layout;
		this.maxLength = max;
	}

	@Override
	public final void onLengthChanged(int length) {
		owner.counter.setText(length + "/" + maxLength);
	}
}
