/*
 * Handles a pick in the authority choice dialog by writing the chosen option's text into the
 * authority row. Index 0 writes the wo_yxsyrjr string and index 1 writes the wo_glypzcnjr string;
 * any other index changes nothing. CreateGroupCallback later reads this text back to derive the
 * authority value.
 */
package com.ralnenix.common.group;

import com.ralnenix.common.ui.choice.TextItem;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class AuthorityPickListener implements ItemClickListener {
	AuthorityPickListener(final CreateGroupFragment createGroupFragment, final TextItem textItem) {
		owner = createGroupFragment;
		authorityItem = textItem;
	}

	final CreateGroupFragment owner;

	final TextItem authorityItem;

	@Override
	public final void onItemClick(final int which) {
		switch (which) {
		case 0: {
			authorityItem.getContentView().setText(AppUtils.getString2(owner.getActivity(), R.string.wo_yxsyrjr));
			break;
		}
		case 1: {
			authorityItem.getContentView().setText(AppUtils.getString2(owner.getActivity(), R.string.wo_glypzcnjr));
			break;
		}
		}
	}
}
