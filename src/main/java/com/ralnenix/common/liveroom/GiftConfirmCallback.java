/*
 * Confirm action for the dialog opened by GiftPanel.showConfirm. It repeats the item-click checks,
 * asks a logged-out user to sign in, marks a free gift's cell as busy, sends the gift through the
 * panel listener and slides the panel out.
 */
package com.ralnenix.common.liveroom;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.particle.Particle;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class GiftConfirmCallback implements ConfirmAction {
	final GiftPanel panel;

	GiftConfirmCallback(GiftPanel panel, int anchorId,
			Particle info, int idx) {
		this.anchorId = anchorId;
		this.gift = info;
		this.position = idx;
		this.panel = panel;
	}

	final int anchorId;
	final Particle gift;
	final int position;

	@Override
	public final void onAction() {
		if (RenderManager.getInstance((Context) null)
				.getMicStatus() == 0 && anchorId == 0) {
			AppUtils.showOkDialog(panel.getContext(), AppUtils
					.getString2(panel.getContext(),
							R.string.live_dqmyrzzb));
		} else if (RenderManager.getInstance((Context) null)
				.getMicStatus() == AppSettings.settingsModel.getUserId()) {
			AppUtils.showOkDialog(panel.getContext(),
					AppUtils.getString2(panel.getContext(),
							R.string.live_bndzjjxlwcz));
		} else {
			// A true result returns before slideOut, so the panel stays open behind the login
			// flow.
			if (LoginActivity.startIfLoggedOut((Activity) panel.getContext())) {
				return;
			}
			if (gift.price == 0) {
				// Cell lookup: position 8 gives page 8 / 6 = 1 and slots[8 % 6 = 2], which is
				// slot3.
				GiftRowHolder row = (GiftRowHolder) ((View) panel.pages
						.get(position / 6)).getTag();
				GiftItemHolder[] slots = {row.slot1, row.slot2, row.slot3, row.slot4, row.slot5, row.slot6};
				// Showing this view makes GiftItemClickListener ignore further taps on the cell.
				slots[position % 6].animView.setVisible(true);
			}

			panel.listener.sendGift(anchorId,
					Integer.parseInt(gift.giftId));

		}
		panel.slideOut();
	}
}
