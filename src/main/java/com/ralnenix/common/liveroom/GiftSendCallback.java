/*
 * Request callback for sending a gift. createParams builds the request JSON from the stored ids,
 * onResponse shows the server text as a toast only when result is 2, and onError2 shows an empty
 * toast.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.EmptyActionListener;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class GiftSendCallback extends EmptyActionListener {
	GiftSendCallback(RoomApi creatorRoomApi, RoomListener callback,
			int playerId, int giftId, int singId) {
		RoomApi = creatorRoomApi;
		this.callback = callback;
		this.playerId = playerId;
		this.giftId = giftId;
		this.singId = singId;
	}

	@Override
	public void onResponse(Object data, String desc) {
		JsonWrapper json = (JsonWrapper) data;
		// A null response is ignored.
		if (json == null) {
			return;
		}

		int result = json.getInt("result");
		// Any other result code returns quietly without a toast.
		if (result != 2) {
			return;
		}

		if (callback != null) {
			callback.onToast(json.getString("text"));
		}
	}

	@Override
	public void onError2(String error) {
		if (callback != null) {
			callback.onToast("");
		}
	}

	@Override
	public JsonWrapper createParams() {
		JsonWrapper json = new JsonWrapper();
		// The quantity and in_pub values are fixed at 1, and singId goes out under the roomId key.
		json.putInt("toid", playerId);
		json.putInt("num", 1);
		json.putInt("in_pub", 1);
		json.putInt("giftid", giftId);
		json.putInt("roomId", singId);
		return json;
	}

	final RoomListener callback;
	final int playerId, giftId, singId;
	final RoomApi RoomApi;
}
