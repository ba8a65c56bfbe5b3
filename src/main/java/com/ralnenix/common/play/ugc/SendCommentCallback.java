/*
 * Sends a text or emoji comment and, on success, shows a toast and appends the returned items to
 * the list. The reply target is the fragment's newComments: the source comment gives type 2 and
 * any other comment gives type 3, and the target's id is always sent as sourceId. onFinish shows
 * the ugc_zzfshf loading text, which is hidden again on success or error.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

final class SendCommentCallback implements ActionListener {

    CommentPanel owner;
    String content;
    int contentType;

    SendCommentCallback(CommentPanel panel, String replyContent, int contentType) {
        owner = panel;
        content = replyContent;
        this.contentType = contentType;
    }

    @Override
    public JsonWrapper createParams() {
        JsonWrapper request = new JsonWrapper();
        request.putObject("content", content);
        request.putInt("contentType", contentType);

        // 回复原作品为 2，回复某条评论为 3
        if (owner.dialog.replyDialog.newComments == owner.sourceComment) {
            request.putInt("type", 2);
        } else {
            request.putInt("type", 3);
        }
        request.putInt("commentType", 1);
        request.putInt("sourceId", owner.dialog.replyDialog.newComments.getInt("id"));
        return request;
    }

    @Override
    public JsonWrapper createEmptyParams() {
        return null;
    }

    @Override
    public void onResponse(Object comments, String msg) {
        owner.dialog.replyDialog.hideLoading();

        AppUtils.showToast(owner.getContext(), AppUtils.getString2(owner.dialog.replyDialog.getActivity(), R.string.micleavelword_send_suc));
        // The response data must be an ArrayList of the new items.
        owner.listView.appendItems((ArrayList) comments);
    }

    @Override
    public void onError2(String msg) {
        owner.dialog.replyDialog.hideLoading();
    }

    @Override
    public void onFinish() {
        owner.dialog.replyDialog.showLoading(AppUtils.getString2(owner.dialog.replyDialog.getActivity(), R.string.ugc_zzfshf));
    }
}
