/*
 * Opens a new carrier-choice dialog on each click, replacing the fragment's payDialog, and routes
 * the choice back through PaySelectCallbackAdapter.
 */
package com.ralnenix.karaoke.utils.payment;

import android.view.View;

final class PaySelectClickListener implements View.OnClickListener {
	final ShenzhoufuPayActivity outer;

	PaySelectClickListener(ShenzhoufuPayActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.payDialog = new PayChannelDialog(outer.activity);
		outer.payDialog.setCancelable(false);
		outer.payDialog.setPayTypeListener(new PaySelectCallbackAdapter(
				PaySelectClickListener.this));
		outer.payDialog.show();
	}
}
