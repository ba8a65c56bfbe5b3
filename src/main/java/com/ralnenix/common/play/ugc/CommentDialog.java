/*
 * A sheet showing one comment and its replies, with a TextHintView header and a CommentPanel body
 * built through buildHeader and buildBody. Its public methods cast body to CommentPanel and
 * forward to it, and the CommentFragment given to the constructor supplies the header text.
 */
package com.ralnenix.common.play.ugc;

import android.content.Context;

import com.ralnenix.common.activity.base.PageVisibilityListener;
import com.ralnenix.common.activity.base.TextHintView;
import com.ralnenix.common.dialog.BaseSheet;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 评论框：评论内容列表
 */
public class CommentDialog extends BaseSheet {
    CommentFragment replyDialog;

    public CommentDialog(CommentFragment replyDialog, Context applicationContext, int width) {
        super(applicationContext, width);
        this.replyDialog = replyDialog;
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        setBackgroundColor(-1);
    }

    @Override
    protected void buildHeader(Context applicationContext, int width, int height) {
        header = new TextHintView(applicationContext, width);
        header.setTitle(R.drawable.finish_activity);
        header.setTitleBarListener(this);
    }

    /**
     * Tags the body with the comment's id, hands the comment to CommentPanel.bindData as its
     * source, then shows the fragment's pendingText in the header.
     */
    public void bindComment(JsonWrapper comment) {
        body.setId(comment.getInt("id"));
        ((CommentPanel) body).bindData(comment);
        ((TextHintView) header).setText(replyDialog.pendingText);
    }

    @Override
    public void onCancel() {
        listener.onAction();
    }

    /**
     * Passed on as the list's pull mode through CommentPanel.setPosition.
     */
    public void setCount(int i) {
        ((CommentPanel) body).setPosition(i);
    }

    @Override
    protected void buildBody(Context applicationContext, int actual_content_height, int width) {
        body = new CommentPanel(this, applicationContext, actual_content_height, width);
    }

    public void setProgressVisible(boolean loading) {
        if (body != null) ((CommentPanel) body).setLoading(loading);
    }

    public void refresh() {
        if (body != null) ((CommentPanel) body).showLoading();
    }
}
