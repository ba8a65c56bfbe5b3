/*
 * Holds the view and the target user id until the confirm dialog calls onAction, which records the
 * id with RenderManager before telling the user it worked.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.liveroom.RenderManager;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

/**
 * Confirm action that blocks the user, then shows a toast.
 */
final class BlockConfirmListener implements ConfirmAction {
	final MicHotUserView liveRoom;
	final int userId;

	BlockConfirmListener(MicHotUserView liveRoom, int userId) {
		this.liveRoom = liveRoom;
		this.userId = userId;
	}

	@Override
	public void onAction() {
		// Blocking runs before the toast, so the message appears only after the id has been
		// recorded.
		RenderManager.getInstance(liveRoom.getContext()).addBlockedId(userId);
		AppUtils.showToast(liveRoom.getContext(), AppUtils.getString2(liveRoom.getContext(), R.string.audience_room_pingbi_ok));
	}
}
