package com.ralnenix.common.play.ugc;

import android.content.Context;

import com.ralnenix.common.activity.base.PageVisibilityListener;
import com.ralnenix.common.activity.base.TitleBar;
import com.ralnenix.common.dialog.BaseSheet;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 评论框：评论内容列表
 */
public class CommentDialog extends BaseSheet {
    /**
     * Owning fragment; its title is shown in the title bar when a comment is bound.
     */
    CommentFragment replyDialog;

    public CommentDialog(CommentFragment replyDialog, Context applicationContext, int width) {
        super(applicationContext, width);
        this.replyDialog = replyDialog;
        // -1 is the ARGB int 0xFFFFFFFF, an opaque white background.
        setBackgroundColor(-1);
    }

    @Override
    protected void createTitleBar(Context applicationContext, int width, int height) {
        titleBar = new TitleBar(applicationContext, width);
        titleBar.setBackIcon(R.drawable.finish_activity);
        // The cast requires this dialog to also be a PageVisibilityListener.
        titleBar.setListener((PageVisibilityListener) this);
    }

    /**
     * content must already be a CommentPanel, so createContent has to run before this.
     */
    public void bindComment(JsonWrapper comment) {
        content.setSourceId(comment.getInt("id"));
        ((CommentPanel) content).bindData(comment);
        ((TitleBar) titleBar).setTitle(replyDialog.title);
    }

    @Override
    public void onBack() {
        closeListener.onCloseRequested();
    }

    public void setCount(int i) {
        ((CommentPanel) content).setPosition(i);
    }

    @Override
    protected void createContent(Context applicationContext, int actual_content_height, int width) {
        content = new CommentPanel(this, applicationContext, actual_content_height, width);
    }

    /**
     * Null check covers calls made before createContent has built the panel.
     */
    public void setProgressVisible(boolean loading) {
        if (content != null) ((CommentPanel) content).setLoading(loading);
    }

    public void refresh() {
        if (content != null) ((CommentPanel) content).showLoading();
    }
}
