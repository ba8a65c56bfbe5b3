/*
 * Renders one row of the shielded-user list. Ordinary entries show the user through
 * UserInfoItemView with an avatar, while the marker entry appended by ShieldUserFragment.getSongs
 * shows only a full-size tip label. The tip text is chosen once in the constructor from the type,
 * with 0 giving one string and any other value the other.
 */
package com.ralnenix.common.setting;

import android.content.Context;

import com.ralnenix.common.profile.UserInfoItemView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class ShieldUserTipView extends
        UserInfoItemView {
    LabelView2 tipView;

    public ShieldUserTipView(Context context, int width, int type) {
        super(context, width);
        tipView = new LabelView2(context);
        tipView.setLayoutSize(-1, -1);
        tipView.setBackgroundColor(AppUtils
                .getColor2(context, R.color.content_bg));
        // Padding of 15 * 2 = 30, scaled to the screen width, on every side.
        tipView.setPadding(AppUtils.scaleWidth(context,
                15 * 2), AppUtils.scaleWidth(context, 15 * 2),
                AppUtils.scaleWidth(context, 15 * 2), AppUtils
                        .scaleWidth(context, 15 * 2));
        tipView.setTextColor(AppUtils
                .getColor2(context, R.color.listViewItem_FontColor_878787));
        tipView.setTextSize(47);
        String tipStr = "";
        if (type == 0) {
            tipStr = AppUtils.getString2(context, R.string.setting_shielduser_zbyq_tip);
        }
        else {
            tipStr = AppUtils.getString2(context, R.string.setting_shielduser_gyq_tip);
        }
        tipView.setText(tipStr);
        addChild(tipView);
    }

    @Override
    public final void setData(Object jo) {
        JsonWrapper j = (JsonWrapper) jo;
        // the marker entry at the end of the list only shows the tip
        if (j.hasKey("last")) {
            data = jo;
            tipView.setVisible(true);
        }
        else {
            super.setData(jo);
            // The avatar loads from "headimage", with k30_yhjztx passed as the default drawable.
            this.avatar.loadImage(j.getString("headimage"), R.drawable.k30_yhjztx);
            tipView.setVisible(false);
        }
    }
}
