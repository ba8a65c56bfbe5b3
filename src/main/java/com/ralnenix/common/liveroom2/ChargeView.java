package com.ralnenix.common.liveroom2;

import android.content.Intent;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.ralnenix.common.activity.base.BaseFragment;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ViewPagerWidget;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYMessageModel;

/**
 * The YY room's fragment (hosted by YYLiveRoomActivity): the video area with the head view over it,
 * the bottom tab bar, the pages (chat, consume rank, nobles) and the gift panel with the combo
 * queue over them. A tap on the video area shows the head view again (triggerExtra).
 */
public final class ChargeView extends BaseFragment implements TabActionListener, GiftPanelListener {
    private SurfaceView videoView;
    private ContainerView videoLayout;
    private YYLiveHeadView headView;
    private CountdownBar tabBar;
    private AvatarDialog avatarDialog;
    private ViewPagerWidget pager;
    private YYPagerAdapter pagerAdapter;
    private GiftPanelView giftPanel;
    private ComboQueueView comboQueue;
    private boolean paused;

    @Override
    public final void setupViews() {
        videoLayout = new ContainerView(getActivity());
        videoLayout.setSizeDp(-1, 608);
        videoLayout.setBackgroundColor2(-16777216);
        videoLayout.setId(2);
        videoLayout.setOnClickListener2(new ChargeClickListener(this));
        contentView.addChildWidget(videoLayout);
        videoView = new SurfaceView(getActivity());
        ((ViewGroup) videoLayout.getView()).addView(videoView, -1, -1);
        headView = new YYLiveHeadView(getActivity());
        headView.setSizeDp(-1, 145);
        headView.listener = new RoomCloseListener(this);
        videoLayout.addChildWidget(headView);
        avatarDialog = new AvatarDialog(getActivity());
        videoLayout.addChildWithRule(avatarDialog, 12);
        tabBar = new CountdownBar(getActivity());
        tabBar.setSizeDp(-1, 160);
        tabBar.setBackgroundColor2(-1);
        tabBar.buildTabs(new int[]{R.drawable.k30_zb_fy_wdj, R.drawable.k30_sq_lw_wdj, R.drawable.k30_zb_pm_wdj},
                new int[]{R.drawable.k30_zb_fy_dj, R.drawable.k30_sq_lw_dj, R.drawable.k30_zb_pm_dj});
        tabBar.setListener(this);
        tabBar.setId(3);
        contentView.addChildWithRuleAndAnchor(tabBar, -1, 3, 2);
        pager = new ViewPagerWidget(getActivity());
        pager.setSizeDp(-1, -1);
        // FragmentPagerAdapter builds its page tags from the pager's id.
        pager.setId(255);
        contentView.addChildWithRuleAndAnchor(pager, -1, 3, 3);
        pagerAdapter = new YYPagerAdapter(getChildFragmentManager());
        pager.setAdapter3(pagerAdapter);
        comboQueue = new ComboQueueView(getActivity());
        comboQueue.setSizeDp(-1, -2);
        contentView.addChildWithRuleAndAnchor(comboQueue, -1, 3, 2);
        giftPanel = new GiftPanelView(getActivity());
        giftPanel.setSizeDp(-1, -1);
        giftPanel.setListener(this);
        contentView.addChildWidget(giftPanel);
    }

    /**
     * A tap on the video area brings the head view back.
     */
    final void triggerExtra() {
        if (headView != null && !headView.isVisible()) {
            headView.setVisible(true);
        }
    }

    /**
     * The gift panel's recharge bar opens the room's recharge list.
     */
    @Override
    public final void onClose() {
        ActivityTransition.startWithAnimation(getActivity(), new Intent(getActivity(), AccountRechargeActivity.class));
    }

    @Override
    public final void showGiftTab() {
        giftPanel.slideIn();
    }

    @Override
    public final void showChatTab() {
        pager.setCurrentItem2(0);
    }

    @Override
    public final void showRankTab() {
        pager.setCurrentItem2(1);
    }

    @Override
    public final void onSelect(IYYMessageModel gift, int count) {
        giftPanel.slideOut();
    }

    public final void onActivityPause() {
        paused = true;
    }

    public final void onActivityResume() {
        paused = false;
    }
}
