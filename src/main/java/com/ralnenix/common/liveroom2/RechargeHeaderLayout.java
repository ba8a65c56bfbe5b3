/*
 * Header of the recharge list. It builds a strip with a coloured left bar, a white row made of the
 * yy_zhanghu_tip label, a money figure, the k30_yy_diamand_icon image, a coin figure and the
 * k30_yy_k_icon image, and below that a hidden FlowerRewardView, then a recharge label and a
 * closing line. Besides laying these out, it writes moneyText, coinText and storage into the
 * owning RechargeListFragment so that fragment can update them later. Those fragment fields exist
 * only after this constructor has run.
 */
package com.ralnenix.common.liveroom2;

import android.content.Context;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class RechargeHeaderLayout extends ContainerView {

    public RechargeHeaderLayout(RechargeListFragment rechargeListFragment, Context context) {
        super(context);
        owner = rechargeListFragment;
        // Most children use owner.getActivity() as their context, so the fragment must already
        // have an activity when the header is built.
        ContainerView root = new ContainerView(owner.getActivity());
        root.setMarginsDp(0, 33, 1080, 149);
        root.setBackgroundColor2(AppUtils.getColor2(owner.getActivity(), R.color.content_bg));
        addChildWidget((ListBindable) root);
        LabelView2 leftSides = new LabelView2(owner.getActivity());
        leftSides.setMarginsDp(0, 0, 12, -1);
        leftSides.setBackgroundColor2(AppUtils.getColor2(owner.getActivity(), R.color.layout_left_sides));
        root.addChildWidget(leftSides);
        ContainerView container = new ContainerView(owner.getActivity());
        container.setMarginsDp(12, 0, -1, 146);
        container.setBackgroundColor2(AppUtils.getColor2(context, R.color.white));
        root.addChildWidget((ListBindable) container);
        LabelView2 moneyTxt = new LabelView2(context);
        moneyTxt.setMarginsDp(32, 0, -2, 120);
        // Ids 1000 to 1004 chain the row from left to right. Each view is placed with rule 1
        // (RelativeLayout.RIGHT_OF) against the id before it, so changing one id means updating
        // the next view's anchor too.
        moneyTxt.setId(1000);
        moneyTxt.setTextStyle(16, 57, android.graphics.Color.BLACK);
        moneyTxt.setText4(AppUtils.getString2(getContext(), R.string.yy_zhanghu_tip));
        container.addChildWidget(moneyTxt);
        // Stored on the fragment instead of here so the fragment can write new values into it. It
        // starts at "0".
        owner.moneyText = new LabelView2(context);
        owner.moneyText.setMarginsDp(10, 0, -2, 120);
        owner.moneyText.setId(1001);
        owner.moneyText.setText4("0");
        owner.moneyText.setTextStyle(16, 40, android.graphics.Color.BLACK);
        container.addChildWithRuleAndAnchor(owner.moneyText, -1, 1, 1000);
        LabelView2 diamondIcon = new LabelView2(context);
        diamondIcon.setMarginsDp(10, 48, 38, 38);
        diamondIcon.setId(1002);
        diamondIcon.setBackgroundResource2(R.drawable.k30_yy_diamand_icon);
        container.addChildWithRuleAndAnchor(diamondIcon, -1, 1, 1001);
        // Also handed to the fragment for later updates, and anchored after the icon with id 1002.
        owner.coinText = new LabelView2(context);
        owner.coinText.setMarginsDp(48, 0, -2, 120);
        owner.coinText.setId(1003);
        owner.coinText.setText4("0");
        owner.coinText.setTextStyle(16, 40, android.graphics.Color.BLACK);
        container.addChildWithRuleAndAnchor(owner.coinText, -1, 1, 1002);
        LabelView2 kIcon = new LabelView2(context);
        kIcon.setMarginsDp(10, 48, 38, 38);
        kIcon.setId(1004);
        kIcon.setBackgroundResource2(R.drawable.k30_yy_k_icon);
        container.addChildWithRuleAndAnchor(kIcon, -1, 1, 1003);
        // Starts hidden. Only its title is filled here, and the detail is left for setDetail.
        owner.storage = new FlowerRewardView(owner, owner.getActivity());
        owner.storage.setMarginsDp(12, 149, -1, 146);
        owner.storage.setVisible(false);
        FlowerRewardView reward = owner.storage;
        String title = owner.getActivity().getResources().getString(R.string.myAccount_reward_flower);
        reward.title.setText4(title);
        root.addChildWidget((ListBindable) owner.storage);
        LabelView2 confirmRechargeBtn = new LabelView2(owner.getActivity());
        confirmRechargeBtn.setMarginsDp(0, 215, 289, 84);
        confirmRechargeBtn.setBackgroundResource2(R.drawable.k30_sq_bt);
        confirmRechargeBtn.setTextSizeAndColor(46, AppUtils.getColor2(owner.getActivity(), R.color.white));
        confirmRechargeBtn.setPadding(AppUtils.scaleWidth((Context) owner.getActivity(), 12), 0, 0, 0);
        confirmRechargeBtn.setText4(owner.getActivity().getString(R.string.myAccount_kmoney_recharge));
        addChildWidget(confirmRechargeBtn);
        LabelView2 line = new LabelView2(owner.getActivity());
        line.setBackgroundColor2(AppUtils.getColor2(owner.getActivity(), R.color.title_bg_color));
        line.setMarginsDp(0, 299, -1, 4);
        addChildWidget(line);
    }

    final RechargeListFragment owner;
}
