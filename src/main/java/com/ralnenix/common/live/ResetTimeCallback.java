package com.ralnenix.common.live;

import com.ralnenix.karaoke.pivot.EmptyActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * Result of resetRoomTime: closes the loading dialog and shows the server's message.
 */
final class ResetTimeCallback extends EmptyActionListener {
	final RoomInfoFragment2 fragment;

	ResetTimeCallback(RoomInfoFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object response, String message) {
		fragment.dismissLoading();
		AppUtils.showToast(fragment.getActivity(), ((JsonWrapper) response).getString("msg"));
	}

	@Override
	public final void onError2(String message) {
		fragment.dismissLoading();
		AppUtils.showToast(fragment.getActivity(), message);
	}

	@Override
	public final JsonWrapper createParams() {
		JsonWrapper params = new JsonWrapper();
		params.putInt("roomId", fragment.roomId);
		return params;
	}
}
