/*
 * Bridges a room-info request to RoomInfoFragment2 by building the request body from the
 * fragment's roomId, then dismissing the dialog before handing the JSON to the fragment or
 * toasting the error.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.karaoke.pivot.EmptyActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * Fills the room settings screen from the getRoomInfo response and always closes the loading
 * dialog passed in.
 */
final class RoomInfoCallback extends EmptyActionListener {
	final RoomInfoFragment2 fragment;
	final LoadingDialog loadingDialog;

	RoomInfoCallback(RoomInfoFragment2 fragment, LoadingDialog loadingDialog) {
		this.fragment = fragment;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public final void onResponse(Object response, String message) {
		loadingDialog.dismiss();
		// The cast expects the response to be a JsonWrapper; any other type throws
		// ClassCastException after the dialog is gone.
		fragment.fillRoomInfo((JsonWrapper) response);
	}

	@Override
	public final void onError2(String message) {
		loadingDialog.dismiss();
		AppUtils.showToast(fragment.getActivity(), message);
	}

	@Override
	public final JsonWrapper createParams() {
		JsonWrapper params = new JsonWrapper();
		params.putInt("roomId", fragment.roomId);
		return params;
	}
}
