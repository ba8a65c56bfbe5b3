/*
 * Passes the choice made in the play page's more-options list on to the owning fragment. Index 0
 * calls openFanChangPage, 1 loads recommended users, 2 opens a message detail page, and 3 asks for
 * confirmation before running UgcDeleteAction on the item. Other indexes do nothing.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.common.notification.MsgDetailActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class UgcMenuCallback implements ItemClickListener {
	final JsonWrapper itemJson;
	final UgcPlayFragment owner;

	UgcMenuCallback(UgcPlayFragment owner, JsonWrapper itemJson) {
		this.owner = owner;
		this.itemJson = itemJson;
	}

	@Override
	public void onItemClick(int index) {
		if (index == 0) {
			owner.openFanChangPage();
		} else if (index == 1) {
			owner.loadRecommendUsers();
		} else if (index == 2) {
			MsgDetailActivity.start(owner.getActivity(), 52902866,
					AppUtils.getString2(owner.getActivity(), R.string.ju_bao));
		} else if (index == 3) {
			owner.confirmDialog.showConfirmDialog(AppUtils.getString2(owner.getActivity(), R.string.ugc_qdjgzpcbszsc),
					new UgcDeleteAction(owner, this.itemJson), null);
		}
	}
}
