/*
 * Handles the reply to the request started by YYLiveTabFragment.createRoom. A reply with result 1
 * opens the live room when hadCreated is 1 and the room info screen otherwise. A reply or an error
 * closes the loading dialog, and an error also shows its message as a toast.
 */
package com.ralnenix.common.liveroom2;

import android.app.Activity;

import com.ralnenix.common.live.LiveRoomActivity;
import com.ralnenix.common.live.LiveRoomInfoActivity;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class CreateRoomCallback implements ActionListener {
    final LoadingDialog loadingDialog;
    final Activity owner;

    CreateRoomCallback(LoadingDialog loadingDialog, Activity activity) {
        this.loadingDialog = loadingDialog;
        this.owner = activity;
    }

    @Override
    public final JsonWrapper createParams() {
        return new JsonWrapper();
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }

    @Override
    public final void onResponse(Object obj, String s) {
        JsonWrapper jsonWrapper = (JsonWrapper) obj;
        // Other result values open nothing, but the dialog is still dismissed below; roomId is
        // read as an int for the live room and as a string for the info screen.
        if (jsonWrapper.getInt("result") == 1) {
            if (jsonWrapper.getInt("hadCreated") == 1) {
                LiveRoomActivity.start(owner, jsonWrapper.getString("roomName"), jsonWrapper.getInt("roomId"), 0);
            } else {
                LiveRoomInfoActivity.start(owner, jsonWrapper.getString("roomId"));
            }
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void onError2(String s) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        AppUtils.showToast(owner, s);
    }

    @Override
    public final void onFinish() {

    }
}
