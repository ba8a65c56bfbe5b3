package com.ralnenix.common.play.ugc;

import android.content.Context;
import android.widget.ImageView;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.kalaok.R;

/**
 * Builds the follow button and stores its icon and label on the profile so the follow callbacks
 * can change them.
 */
public final class FollowHeaderView extends ItemLayout {
    UserProfileView owner;

    public FollowHeaderView(UserProfileView profile, Context applicationContext) {
        super(applicationContext);
        owner = profile;

        owner.arrowIcon = new ArrowIcon(applicationContext);
        // Arguments as they stand: 4, 23, 57, 54; the icon fills this box because of FIT_XY.
        owner.arrowIcon.setLayout(4, 23, 57, 54);
        owner.arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(owner.arrowIcon);

        //关注
        owner.label = new LabelView(applicationContext);
        owner.label.setSingleLine();
        // 17 is Gravity.CENTER, the sum of CENTER_HORIZONTAL 1 and CENTER_VERTICAL 16.
        owner.label.setGravity(17);
        owner.label.setPadding(2, 0, 0, 0);
        // The label starts at 40; the -1 values for its size are passed to setLayout as they
        // stand.
        owner.label.setLayout(40, 0, -1, -1);
        owner.label.setTextSize(45);
        owner.label.setTextColor(getResources().getColor(R.drawable.white));
        addView(owner.label);
    }
}
