/*
 * Builds the follow button of the profile view and stores its icon and label in the owner's
 * followIcon and followLabel fields. FollowCallback and UnfollowCallback later update those
 * fields, so this view must exist before either callback runs.
 */
package com.ralnenix.common.play.ugc;

import android.content.Context;
import android.widget.ImageView;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.kalaok.R;

public final class FollowHeaderView extends ItemLayout {
    UserProfileView owner;

    public FollowHeaderView(UserProfileView profile, Context applicationContext) {
        super(applicationContext);
        owner = profile;

        owner.followIcon = new ArrowIcon(applicationContext);
        owner.followIcon.setLayout(4, 23, 57, 54);
        owner.followIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(owner.followIcon);

        //关注
        owner.followLabel = new LabelView(applicationContext);
        owner.followLabel.setSingleLine();
        // 17 is Gravity.CENTER, which centres the text both ways.
        owner.followLabel.setGravity(17);
        owner.followLabel.setPadding(2, 0, 0, 0);
        owner.followLabel.setLayout(40, 0, -1, -1);
        owner.followLabel.setTextSize(45);
        owner.followLabel.setTextColor(getResources().getColor(R.drawable.white));
        addView(owner.followLabel);
    }
}
