/*
 * Confirms a room password typed into the input dialog. Empty text only shows a toast and keeps
 * the dialog open. Otherwise the text is MD5-hashed in upper case and the room is joined with that
 * hash, then the loading dialog shows and the input dialog is dismissed.
 */
package com.ralnenix.common.liveroom;

import android.text.TextUtils;

import com.ralnenix.common.widget.InputDialog;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.Md5Utils;
import com.ralnenix.kalaok.R;
import com.ralnenix.kroom.model.RoomInfo;

final class SendMessageAction implements ConfirmAction {

	@Override
	public void onAction() {
		if (TextUtils.isEmpty(inputDialog.getInputText())) {
			AppUtils.showToast(fragment.getActivity(), AppUtils.getString2(fragment.getActivity(), R.string.live_qsrfjmm));
		} else {
			String password = Md5Utils.md5Upper(inputDialog.getInputText());

			// The second argument is true for any nonzero isNew, such as 1 or 2.
			fragment.roomManager.joinRoom(password, roomInfo.getIsNew() != 0);
			fragment.loadingDialog.show();

			inputDialog.dismiss();
		}
	}

	SendMessageAction(LiveRoomFragment creatorLiveRoomFragment, InputDialog inputdialog, RoomInfo roomInfo1) {
		fragment = creatorLiveRoomFragment;
		inputDialog = inputdialog;
		roomInfo = roomInfo1;
	}

	final LiveRoomFragment fragment;
	final InputDialog inputDialog;
	final RoomInfo roomInfo;
}
