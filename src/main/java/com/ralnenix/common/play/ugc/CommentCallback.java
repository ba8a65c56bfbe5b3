/*
 * Drives the comment request for the playing UGC. createParams posts the item's id with fixed
 * content and type 1, onFinish shows the loading indicator, and onResponse and onError2 both hide
 * it and toast the server's text or the error message.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class CommentCallback implements ActionListener {
    final UgcPlayFragment owner;

    CommentCallback(UgcPlayFragment f) {
        owner = f;
    }

    @Override
    public final void onResponse(Object value, String url) {
        owner.hideLoading();
        JsonWrapper responseJson = (JsonWrapper) value;
        String message = responseJson.getString("text");
        AppUtils.showToast(owner.getActivity(), message);
    }

    @Override
    public final void onError2(String msg) {
        owner.hideLoading();
        AppUtils.showToast(owner.getActivity(), msg);
    }

    @Override
    public final void onFinish() {
        owner.showLoading();
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper param = new JsonWrapper();
        // The playing source must be a UgcInfo or this cast throws.
        UgcInfo ugcInfo = (UgcInfo) owner.playController.getSource();
        param.putInt("objid", ugcInfo.getId());
        param.putObject("content", "very good");
        param.putInt("type", 1);
        return param;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}
