/*
 * Confirmation callback that removes the user from RenderManager's blocked ids and then shows a
 * toast. The toast follows the call directly, with no check of its result.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.liveroom.RenderManager;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class UnblockConfirmListener implements ConfirmAction {
	final MicHotUserView liveRoom;
	final int userId;

	UnblockConfirmListener(MicHotUserView liveRoom, int userId) {
		this.liveRoom = liveRoom;
		this.userId = userId;
	}

	@Override
	public void onAction() {
		RenderManager.getInstance(liveRoom.getContext()).removeBlockedId(Integer.valueOf(userId));
		AppUtils.showToast(liveRoom.getContext(), AppUtils.getString2(liveRoom.getContext(), R.string.audience_room_pingbi_jiechu_ok));
	}
}
