/*
 * A white row holding a title label and, placed after it by the title's id 100, a detail label.
 * RechargeHeaderLayout builds this row, sets the title text directly and keeps the row hidden.
 * setDetail changes only the detail text.
 */
package com.ralnenix.common.liveroom2;

import android.content.Context;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class FlowerRewardView extends ContainerView {

    public FlowerRewardView(RechargeListFragment rechargeListFragment, Context context) {
        super(context);
        owner = rechargeListFragment;
        title = new LabelView2(context);
        title.setMarginsDp(12, 0, -2, -1);
        // Id 100 is the anchor the detail label uses with rule 1 (RelativeLayout.RIGHT_OF). Keep
        // the two in step.
        title.setId(100);
        title.setTextStyle(16, 57, AppUtils.getColor2(context, R.color.black));
        addChildWidget(title);
        detail = new LabelView2(context);
        detail.setMarginsDp(10, 0, -2, -1);
        detail.setTextStyle(16, 40, AppUtils.getColor2(context, R.color.listViewItem_FontColor_878787));
        addChildWithRuleAndAnchor(detail, -1, 1, title.getId());
        setBackgroundColor2(AppUtils.getColor2(context, R.color.white));
    }


    public final void setDetail(String s) {
        detail.setText4(s);
    }

    /**
     * Package-visible so that RechargeHeaderLayout can write the title text without a setter.
     */
    LabelView2 title, detail;

    final RechargeListFragment owner;

}
