/*
 * Shows a toast on the owning fragment's activity when the room-name field reports its length
 * limit, which RoomInfoFragment2 sets at 20.
 */
package com.ralnenix.common.live;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.OnLimitListener;

final class RoomInfoTipListener implements OnLimitListener {
	final RoomInfoFragment2 owner;

	RoomInfoTipListener(RoomInfoFragment2 fragment2) {
		this.owner = fragment2;
	}

	@Override
	public final void onLimitReached() {
		AppUtils.showToast(this.owner.getActivity(), AppUtils.getString2(this.owner.getActivity(), R.string.live_ndfjmgc));
	}
}
