/*
 * Deletes one comment once the delete is confirmed. onFinish shows the zzschf loading text. On
 * success it resets the reply target to the source comment, updates the input hint, shows a toast
 * and reloads the list; on error it only hides the loading text.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class DeleteCommentCallback implements ActionListener {

    CommentPanel owner;
    JsonWrapper comment;

    DeleteCommentCallback(CommentPanel panel, JsonWrapper comment) {
        owner = panel;
        this.comment = comment;
    }

    @Override
    public void onResponse(Object data, String str) {
        owner.dialog.replyDialog.newComments = owner.sourceComment;
        owner.inputBar.setHint(String.format(owner.replyFormat, owner.dialog.replyDialog.newComments.getString("nickName")));

        owner.dialog.replyDialog.hideLoading();
        AppUtils.showToast(owner.getContext(), AppUtils.getString2(owner.dialog.replyDialog.getActivity(), R.string.wo_sccg));
        owner.refresh();
    }

    @Override
    public void onError2(String msg) {
        owner.dialog.replyDialog.hideLoading();
    }

    @Override
    public void onFinish() {
        owner.dialog.replyDialog.showLoading(AppUtils.getString2(owner.dialog.replyDialog.getActivity(), R.string.zzschf));
    }

    /**
     * Sends the comment's userid as userId, its id under "Id" with a capital I, and the source
     * comment id read as a string.
     */
    @Override
    public JsonWrapper createParams() {
        JsonWrapper delete = new JsonWrapper();
        delete.putInt("userId", comment.getInt("userid"));
        delete.putInt("type", 2);
        delete.putInt("Id", comment.getInt("id"));
        delete.putObject("sourceId", owner.sourceComment.getString("id"));
        return delete;
    }

    @Override
    public JsonWrapper createEmptyParams() {
        return null;
    }
}
