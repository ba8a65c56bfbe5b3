/*
 * Handles the server reply to a complaint started by ComplaintFragment, and builds the request
 * body from that fragment's otherId and typed text.
 */
package com.ralnenix.common.profile;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 举报回调
 * 
 */
final class ComplaintCallback implements ActionListener {
    final ComplaintFragment fragment;

    ComplaintCallback(ComplaintFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onResponse(Object paramObject, String paramString) {
        // On success the loading dialog is closed, a confirmation toast is shown and the hosting
        // activity is finished with its transition animation.
        fragment.dismissLoading();
        AppUtils.showToast(fragment.getActivity(), AppUtils.getString2(
                fragment.getActivity(), R.string.wo_jbcg_qddcljg));
        ActivityTransition.finishWithAnimation(fragment.getActivity());
    }

    @Override
    public final void onError2(String errorMessage) {
        // An error keeps the screen open and shows the server's message, so the same text can be
        // submitted again.
        fragment.dismissLoading();
        AppUtils.showToast(fragment.getActivity(), errorMessage);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper params = new JsonWrapper();
        params.putInt("otherid", fragment.otherId);
        params.putObject("content", fragment.text);
        // This screen always sends type 0.
        params.putInt("type", 0);
        return params;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
