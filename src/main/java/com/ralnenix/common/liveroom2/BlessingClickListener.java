/*
 * Opens the count dialog on click, passing the blessing texts from yy_gift_zhufu_txt, the panel's
 * countOptions and its blessingIndex; BlessingSelectListener receives the pick.
 */
package com.ralnenix.common.liveroom2;

import android.view.View;

import com.ralnenix.kalaok.R;

final class BlessingClickListener implements android.view.View.OnClickListener {

	final GiftPanelView panel;

	BlessingClickListener(GiftPanelView view) {
		panel = view;
	}

	@Override
	public final void onClick(View view) {
		String as[] = panel.getContext().getResources().getStringArray(R.array.yy_gift_zhufu_txt);
		GiftPanelView.showOptionDialog(panel.getContext(), as, panel.countOptions, panel.blessingIndex, new BlessingSelectListener(this));
	}
}
