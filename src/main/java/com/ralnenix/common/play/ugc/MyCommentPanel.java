package com.ralnenix.common.play.ugc;

import android.content.Context;

import com.ralnenix.common.dialog.BaseSheet;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * List item that can switch the reply target when the wanted user's comment is bound.
 */
public class MyCommentPanel extends BaseSheet {

    CommentPanel owner;

    public MyCommentPanel(CommentPanel panel, Context applicationContext, int width) {
        super(applicationContext, width);
        owner = panel;

        indicator.setVisibility(4);
    }

    @Override
    public void bindData(Object t) {
        // 找到要回复的用户的评论时，自动切换为回复该评论
        if (owner.dialog.replyDialog.targetUserId != 0) {
            JsonWrapper comment = (JsonWrapper) t;
            if (comment.getInt("userid") == owner.dialog.replyDialog.targetUserId) {
                // Clears the target first so only the first matching comment is chosen.
                CommentFragment.clearTarget(owner.dialog.replyDialog);
                owner.dialog.replyDialog.newComments = comment;
                owner.inputBar.setHint(String.format(owner.replyFormat, owner.dialog.replyDialog.newComments.getString("nickName")));
            }
        }
        // Binding still happens whether or not the target changed.
        super.bindData(t);
    }
}
