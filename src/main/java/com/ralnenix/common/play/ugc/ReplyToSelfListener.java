/*
 * A click on the header resets the reply target to the source comment itself, so the next send
 * uses type 2, and updates the hint to match.
 */
package com.ralnenix.common.play.ugc;

import android.view.View;

final class ReplyToSelfListener implements View.OnClickListener {

    CommentPanel owner;

    ReplyToSelfListener(CommentPanel commentPanel) {
        owner = commentPanel;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.replyDialog.newComments = owner.sourceComment;
        owner.inputBar.setHint(String.format(owner.replyFormat, owner.dialog.replyDialog.newComments.getString("nickName")));
    }
}
