/*
 * Handles the network call that deletes the activity whose id the page holds. createParams sends
 * that id, onFinish puts up a loading dialog, and onResponse or onError2 takes it down. Only a
 * result of 1 counts as success: it shows a toast, tells the shared ActivityManager of the
 * deletion and closes the screen.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.listener.ActivityManager;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class DeleteActivityCallback implements ActionListener {
    final DeleteActivityListener fragment;

    DeleteActivityCallback(DeleteActivityListener deleteActivityListener) {
        this.fragment = deleteActivityListener;
    }

    @Override
    public final void onResponse(Object data, String url) {
        this.fragment.page.dismissLoading();

        JsonWrapper json = (JsonWrapper) data;
        // Any other result leaves the screen open with the dialog gone and no message shown.
        if (json.getInt("result") == 1) {
            AppUtils.showToast(this.fragment.page.getActivity(), AppUtils.getString2(this.fragment.page.getActivity(), R.string.czcg));
            ActivityManager.defaultManager().activityDelete();
            ActivityTransition.finishWithAnimation(this.fragment.page.getActivity());
        }
    }

    @Override
    public final void onError2(String message) {
        AppUtils.showToast(this.fragment.page.getActivity(), message);
        this.fragment.page.dismissLoading();
    }

    @Override
    public final void onFinish() {
        this.fragment.page.showLoadingDialog(this.fragment.page.getString(R.string.loading));
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper jsonWrapper = new JsonWrapper();
        // The id is read only when the parameters are built, so it must be set on the page before
        // the request runs.
        jsonWrapper.putInt("activity_id", this.fragment.page.activityId);
        return jsonWrapper;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
