/*
 * Handles the request that loads one comment by the CommentFragment's pendingId. On success it
 * marks the fragment as requested, readies its adapter, and binds the returned "comment" object as
 * both hotComments and newComments. On error it clears requested, hides loading, shows a message
 * and resets the adapter count to 0.
 */
package com.ralnenix.common.play.ugc;

import android.text.TextUtils;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 加载评论详情的回调
 */
class CommentLoadCallback implements ActionListener {

    CommentFragment replyDialog;

    CommentLoadCallback(CommentFragment replyDialog) {
        this.replyDialog = replyDialog;
    }

    @Override
    public JsonWrapper createParams() {
        JsonWrapper params = new JsonWrapper();
        params.putObject("id", replyDialog.pendingId);
        return params;
    }

    @Override
    public JsonWrapper createEmptyParams() {
        return null;
    }

    @Override
    public void onResponse(Object data, String str) {
        replyDialog.requested = true;
        replyDialog.adapter.setCount(1);
        replyDialog.adapter.refresh();
        replyDialog.adapter.setProgressVisible(true);
        JsonWrapper comment = (JsonWrapper) data;

        replyDialog.hotComments = comment.getObject("comment");
        // Both fields share the object passed to bindComment. SendCommentCallback tells a reply to
        // the source comment from a reply to another comment by reference equality, so the same
        // object must be used.
        replyDialog.newComments = replyDialog.hotComments;

        replyDialog.adapter.bindComment(replyDialog.hotComments);
        replyDialog.refresh();
    }

    @Override
    public void onError2(String msg) {
        replyDialog.requested = false;
        replyDialog.hideLoading();
        // An empty or null message falls back to the nfwdxxbcz string.
        if (TextUtils.isEmpty(msg)) msg = AppUtils.getString2(replyDialog.getActivity(), R.string.nfwdxxbcz);
        AppUtils.showToast(replyDialog.getActivity(), msg);
        replyDialog.adapter.setProgressVisible(false);
        replyDialog.adapter.setCount(0);
    }

    @Override
    public void onFinish() {
        replyDialog.showLoading(AppUtils.getString2(replyDialog.getActivity(), R.string.loading));
    }
}
