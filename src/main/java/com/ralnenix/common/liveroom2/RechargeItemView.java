/*
 * One row of the recharge list: a remote image, the k30_yy_recharge_s icon, a coin label and a
 * price label on a button background, with a divider at the bottom. setData expects a JsonWrapper
 * and reads its image, coin and money keys.
 */
package com.ralnenix.common.liveroom2;

import android.content.Context;
import android.widget.ImageView;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class RechargeItemView extends ItemAdapter {

    /**
     * type is passed unchanged to the ItemAdapter constructor.
     */
    public RechargeItemView(RechargeListFragment rechargeListFragment, Context context, int type) {
        super(context, type);
        this.owner = rechargeListFragment;
        ContainerView root = new ContainerView(context);
        root.setMarginsDp(0, 0, -1, 238);
        root.setBackgroundResource2(R.drawable.myfragment_item_click);
        addChildWidget((ListBindable) root);
        icon = new ImageBox(context);
        icon.setMarginsDp(32, 0, 160, 160);
        icon.setScaleType3(ImageView.ScaleType.FIT_XY);
        // Ids 1 and 2 chain the row: rechargeIcon is placed against icon, and coinText against
        // rechargeIcon. Both use rule 1 (RelativeLayout.RIGHT_OF) and rule 15
        // (RelativeLayout.CENTER_VERTICAL).
        icon.setId(1);
        root.addChildWithRule(icon, 15);
        rechargeIcon = new ArrowIcon(context);
        rechargeIcon.setBackgroundResource2(R.drawable.k30_yy_recharge_s);
        rechargeIcon.setId(2);
        rechargeIcon.setMarginsDp(40, 0, 58, 58);
        rechargeIcon.setScaleType2(ImageView.ScaleType.FIT_XY);
        root.addChildWithRuleAndAnchor(rechargeIcon, 15, 1, icon.getId());
        coinText = new LabelView2(context);
        coinText.setMarginsDp(20, 0, -2, -2);
        coinText.setTextSizeAndColor(57, android.graphics.Color.BLACK);
        root.addChildWithRuleAndAnchor(coinText, android.widget.RelativeLayout.CENTER_VERTICAL, 1, rechargeIcon.getId());
        moneyText = new LabelView2(context);
        moneyText.setMarginsDp(0, 0, 224, 96);
        moneyText.setBackgroundResource2(R.drawable.k30_yy_send_gift_btn);
        // This right margin is written straight to the field, scaled through AppUtils.scaleWidth.
        moneyText.marginRight = AppUtils.scaleWidth(context, 32);
        moneyText.setTextStyle(17, 46, android.graphics.Color.WHITE);
        // Rules 11 and 15 are RelativeLayout.ALIGN_PARENT_RIGHT and CENTER_VERTICAL, which pin the
        // price label to the right edge at mid-height.
        root.addChildWithRules(moneyText, 11, 15);
        divider = new LabelView2(context);
        divider.setMarginsDp(0, 0, -1, 2);
        divider.setBackgroundColor2(AppUtils.getColor2(context, R.color.listViewItem_line_color));
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM.
        root.addChildWithRule(divider, 12);

    }

    @Override
    public final void setData(Object obj) {
        super.setData(obj);
        JsonWrapper json = (JsonWrapper) obj;
        // Each value is read as a string and concatenated, so {"coin":"60","money":"6"} shows
        // "X60" and "¥6". A non-JsonWrapper item fails the cast above.
        icon.setImageUrl(json.getString("image"));
        coinText.setText4("X" + json.getString("coin"));
        moneyText.setText4("¥" + json.getString("money"));
    }

    private LabelView2 coinText;

    private ArrowIcon rechargeIcon;

    private ImageBox icon;

    private LabelView2 moneyText;

    private LabelView2 divider;

    final RechargeListFragment owner;

}
