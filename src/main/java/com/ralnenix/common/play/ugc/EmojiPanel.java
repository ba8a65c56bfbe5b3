/*
 * The header view showing the source comment: a CommentItemView with width -1 and a light blue
 * background, keeping a reference to its panel.
 */
package com.ralnenix.common.play.ugc;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.dialog.CommentItemView;

public class EmojiPanel extends CommentItemView implements View.OnClickListener {

    CommentPanel owner;

    public EmojiPanel(CommentPanel panel, Context applicationContext) {
        super(applicationContext, -1);
        owner = panel;
        container.setBackgroundColor(0xffe4f0ff);
    }
}
