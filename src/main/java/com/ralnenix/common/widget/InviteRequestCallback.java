/*
 * Listens to the friend-invitation request: it supplies the room id and name as parameters. On
 * error or response it closes the loading dialog and shows a toast, with the server message on
 * error or a fixed success string otherwise.
 */
package com.ralnenix.common.widget;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class InviteRequestCallback implements ActionListener {

	final ChoiceDialog owner;
	final LoadingDialog dialog;

	InviteRequestCallback(ChoiceDialog owner, LoadingDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onError2(String message) {
		this.owner.showToast(message);
		this.dialog.dismiss();
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onResponse(Object result, String message) {
		this.dialog.dismiss();
		this.owner.showToast(AppUtils.getString2(this.owner.activity, R.string.widget_ndyqyfc));
	}

	@Override
	public final JsonWrapper createParams() {
		JsonWrapper json = new JsonWrapper();
		// Only the room fields carry values; userids is always sent empty.
		json.putObject("userids", new int[0]);
		json.putInt("roomId", this.owner.roomId);
		json.putObject("roomName", this.owner.roomName);
		return json;
	}

	@Override
	public final JsonWrapper createEmptyParams() {
		return null;
	}
}
