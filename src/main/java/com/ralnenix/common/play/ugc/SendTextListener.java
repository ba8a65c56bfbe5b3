/*
 * Sends typed text as a comment with contentType 0 through the addComment endpoint. Empty or null
 * text sends nothing and shows the sdsmb toast instead.
 */
package com.ralnenix.common.play.ugc;

import android.text.TextUtils;

import com.ralnenix.common.dialog.CommentSender;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;

final class SendTextListener implements CommentSender {
    CommentPanel owner;

    SendTextListener(CommentPanel panel) {
        owner = panel;
    }

    @Override
    public void onSend(String msg) {
        // TextUtils.isEmpty treats null and "" alike, but text made only of spaces still passes
        // and is sent.
        if (!TextUtils.isEmpty(msg)) {
            NetworkListLoader loader = new NetworkListLoader(owner.getContext());
            loader.setUrlAndKey("/tlcysns/comment/addComment.action", "comment");
            loader.setListener(new SendCommentCallback(owner, msg, 0));
            loader.start();
        } else {
            AppUtils.showToast(owner.getContext(), AppUtils.getString2(owner.dialog.replyDialog.getActivity(), R.string.sdsmb));
        }
    }
}
