/*
 * Handles the reply to the MV submission sent from MvSelectFragment. createParams packs the
 * activity id, the password and the comma-joined MV ids. onFinish shows the loading indicator, and
 * onResponse or onError2 hides it and reports the outcome in a toast. Only result 1 with type 0
 * closes the screen.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class MvSubmitCallback implements ActionListener {
    final MvSelectFragment fragment;

    MvSubmitCallback(MvSelectFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onResponse(Object data, String url) {
        this.fragment.dismissLoading();
        JsonWrapper json = (JsonWrapper) data;
        int result = json.getInt("result");
        // For result 0 the toast shows the text sent by the server.
        if (result == 0) {
            AppUtils.showToast(this.fragment.getActivity(), json.getString("text"));
            return;
        }
        if (result == 1) {
            // With result 1, type chooses the toast. Type 0 means success and closes the screen,
            // types 1 to 3 only show a reason and leave the picks in place for another try, and
            // any other type shows nothing.
            int type = json.getInt("type");
            if (type == 0) {
                AppUtils.showToast(this.fragment.getActivity(), AppUtils.getString2(this.fragment.getActivity(), R.string.tjcg));
                ActivityTransition.finishWithAnimation(this.fragment.getActivity());
            } else if (type == 1) {
                AppUtils.showToast(this.fragment.getActivity(), AppUtils.getString2(this.fragment.getActivity(), R.string.gmvyjcjlchd));
            } else if (type == 2) {
                AppUtils.showToast(this.fragment.getActivity(), AppUtils.getString2(this.fragment.getActivity(), R.string.ghddmvyxz));
            } else if (type == 3) {
                AppUtils.showToast(this.fragment.getActivity(), AppUtils.getString2(this.fragment.getActivity(), R.string.mima_cuowu));
            }
        }
    }

    @Override
    public final void onError2(String message) {
        this.fragment.dismissLoading();
        AppUtils.showToast(this.fragment.getActivity(), message);
    }

    @Override
    public final void onFinish() {
        this.fragment.showLoading();
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putInt("activity_id", this.fragment.activityId);
        jsonWrapper.putObject("pass_word", this.fragment.password);
        // buildMvIds also stores the joined string in the fragment's idsText.
        jsonWrapper.putObject("mvid", this.fragment.buildMvIds());
        return jsonWrapper;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
