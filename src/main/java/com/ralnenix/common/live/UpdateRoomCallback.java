package com.ralnenix.common.live;

import android.text.TextUtils;

import com.ralnenix.karaoke.pivot.EmptyActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.Md5Utils;

/**
 * Sends the edited room settings to updateRoom; on success hands the new room name to the screen's
 * listener.
 */
final class UpdateRoomCallback extends EmptyActionListener {
	final RoomInfoFragment2 fragment;

	UpdateRoomCallback(RoomInfoFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object response, String message) {
		JsonWrapper json = (JsonWrapper) response;
		AppUtils.showToast(fragment.getActivity(), json.getString("msg"));
		if (json.getInt("result") == 1 && fragment.listener != null) {
			fragment.listener.onResult(fragment.roomNameInput.getText().toString());
		}
	}

	@Override
	public final void onError2(String message) {
		AppUtils.showToast(fragment.getActivity(), message);
	}

	@Override
	public final JsonWrapper createParams() {
		JsonWrapper params = new JsonWrapper();
		params.putInt("roomId", fragment.roomId);
		params.putObject("roomName", fragment.roomNameInput.getText().toString().trim());
		params.putObject("imgUrl", fragment.coverUrl);
		params.putObject("roomDesc", fragment.announcementView.getText().toString().trim());
		params.putInt("entryLimit", fragment.entryLimit);
		// Room passwords travel as upper-case MD5, as on entering a room.
		params.putObject("roomPwd", TextUtils.isEmpty(fragment.roomPassword) ? "" : Md5Utils.md5Upper(fragment.roomPassword));
		params.putInt("selectSong", fragment.selectSong);
		params.putInt("ticketPrice", fragment.hasTicket == 1 ? fragment.ticketPrice : 0);
		return params;
	}
}
