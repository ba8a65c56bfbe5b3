/*
 * Builds the row of four action buttons on the user profile view: collect, like, comment and
 * forward. Each is an ActionButton with its own drawable and an empty label, and the four are
 * added side by side at fixed offsets.
 */
package com.ralnenix.common.play.ugc;

import android.content.Context;

import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;

/**
 *
 * 用户详情页的动作按钮区域
 */
public final class ActionBar extends ItemLayout {
    /**
     * Kept as fields so their labels can be changed later through ActionButton.setText.
     */
    ActionButton collectButton;
    ActionButton likeButton;
    ActionButton commentButton;
    ActionButton forwardButton;
    UserProfileView owner;
    /** Gap between the buttons, set by the profile view. */
    int spacing;

    public ActionBar(UserProfileView profile, Context applicationContext) {
        super(applicationContext);
        owner = profile;

        // Only the first setLayout argument differs between the four buttons: 32, 295, 555 and
        // 818, steps of 263, 260 and 263.
        collectButton = new ActionButton(profile, applicationContext, R.drawable.k30_sq_stcs2, "");
        collectButton.setLayout(32, 0, 250, 50);
        addView((ListBindable) collectButton);

        //点赞
        likeButton = new ActionButton(profile, applicationContext, R.drawable.k30_sq_xh2, "");
        likeButton.setLayout(295, 0, 250, 50);
        addView((ListBindable) likeButton);

        //留言
        commentButton = new ActionButton(profile, applicationContext, R.drawable.k30_sq_pl2, "");
        commentButton.setLayout(555, 0, 250, 50);
        addView((ListBindable) commentButton);

        //转发
        forwardButton = new ActionButton(profile, applicationContext, R.drawable.k30_sq_zf, "");
        forwardButton.setLayout(818, 0, 250, 50);
        addView((ListBindable) forwardButton);
    }
}
