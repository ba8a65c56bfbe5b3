/*
 * A comment list item whose reply text is hidden but still takes up its space. When it binds a
 * comment from the user whose id equals the fragment's pendingCount, it switches the reply target
 * to that comment.
 */
package com.ralnenix.common.play.ugc;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.dialog.CommentItemView;
import com.ralnenix.karaoke.utils.JsonWrapper;

public class MyCommentPanel extends CommentItemView {

    CommentPanel owner;

    public MyCommentPanel(CommentPanel panel, Context applicationContext, int width) {
        super(applicationContext, width);
        owner = panel;

        replyText.getView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void setData(Object t) {
        // 找到要回复的用户的评论时，自动切换为回复该评论
        if (owner.dialog.replyDialog.pendingCount != 0) {
            JsonWrapper comment = (JsonWrapper) t;
            if (comment.getInt("userid") == owner.dialog.replyDialog.pendingCount) {
                // Because pendingCount is cleared here, only the first matching comment that gets
                // bound becomes the target.
                owner.dialog.replyDialog.pendingCount = 0;
                owner.dialog.replyDialog.newComments = comment;
                owner.inputBar.setHint(String.format(owner.replyFormat, owner.dialog.replyDialog.newComments.getString("nickName")));
            }
        }
        super.setData(t);
    }
}
