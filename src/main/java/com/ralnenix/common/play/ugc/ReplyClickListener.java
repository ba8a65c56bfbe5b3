/*
 * A click on a comment item makes the comment in its tag the reply target and puts that comment's
 * nickName into the input hint through replyFormat.
 */
package com.ralnenix.common.play.ugc;

import android.view.View;

import com.ralnenix.karaoke.utils.JsonWrapper;

final class ReplyClickListener implements View.OnClickListener {

    CommentPanel owner;

    ReplyClickListener(CommentPanel panel) {
        owner = panel;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.replyDialog.newComments = (JsonWrapper) view.getTag();
        owner.inputBar.setHint(String.format(owner.replyFormat, owner.dialog.replyDialog.newComments.getString("nickName")));
    }
}
