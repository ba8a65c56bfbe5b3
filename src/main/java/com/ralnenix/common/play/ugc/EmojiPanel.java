package com.ralnenix.common.play.ugc;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.dialog.BaseSheet;

/**
 * Header panel for the source comment, with a light blue background.
 */
public class EmojiPanel extends BaseSheet implements View.OnClickListener {

    CommentPanel owner;

    public EmojiPanel(CommentPanel panel, Context applicationContext) {
        super(applicationContext, -1);
        owner = panel;
        rootLayout.setBackgroundColor(0xffe4f0ff);
    }
}
