/*
 * Handles a tap on one gift cell. It ignores the tap while the cell's animation view is shown,
 * shows a dialog for either of two room states, and otherwise opens the confirm dialog for that
 * gift index.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;
import android.view.View;

import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class GiftItemClickListener implements View.OnClickListener {
	final GiftPanel panel;
	final GiftItemHolder holder;
	final int position;

	GiftItemClickListener(GiftPanel p, GiftItemHolder h, int pos) {
		panel = p;
		holder = h;
		position = pos;
	}

	@Override
	public final void onClick(View v) {
		// Free gifts start with this view visible, and GiftConfirmCallback shows it after sending,
		// so such cells ignore taps.
		if (holder.animView.getVisibility() == View.VISIBLE) {
			return;
		}
		if (RenderManager.getInstance((Context) null).getMicStatus() == 0 && panel.anchorId == 0) {
			AppUtils.showOkDialog(panel.getContext(), AppUtils
					.getString2(panel.getContext(),
							R.string.live_dqmyrzzb));
			return;
		}
		if (RenderManager.getInstance((Context) null)
				.getMicStatus() == AppSettings.settingsModel.getUserId()) {
			AppUtils.showOkDialog(panel.getContext(),
					AppUtils.getString2(panel.getContext(),
							R.string.live_bndzjjxlwcz));
			return;
		}
		GiftPanel.showConfirm(panel, position);
	}
}
