package com.ralnenix.common.liveroom2;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.ralnenix.common.activity.base.BaseFragment;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.kalaok.R;

/**
 * The YY room's fragment (hosted by YYLiveRoomActivity): the video area with the head view over it
 * and the bottom tab bar. A tap on the video area shows the head view again (triggerExtra).
 */
public final class ChargeView extends BaseFragment implements HeadCloseListener, TabActionListener {
    private SurfaceView videoView;
    private ContainerView videoLayout;
    private YYLiveHeadView headView;
    private CountdownBar tabBar;
    private AvatarDialog avatarDialog;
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
        headView.listener = this;
        videoLayout.addChildWidget(headView);
        avatarDialog = new AvatarDialog(getActivity());
        videoLayout.addChildWithRule(avatarDialog, 12);
        tabBar = new CountdownBar(getActivity());
        tabBar.setSizeDp(-1, 160);
        tabBar.setBackgroundColor2(-1);
        tabBar.buildTabs(new int[]{R.drawable.k30_zb_fy_wdj, R.drawable.k30_sq_lw_wdj, R.drawable.k30_zb_pm_wdj},
                new int[]{R.drawable.k30_zb_fy_dj, R.drawable.k30_sq_lw_dj, R.drawable.k30_zb_pm_dj});
        tabBar.setListener(this);
        contentView.addChildWithRuleAndAnchor(tabBar, -1, 3, 2);
    }

    /**
     * A tap on the video area brings the head view back.
     */
    final void triggerExtra() {
        if (headView != null && !headView.isVisible()) {
            headView.setVisible(true);
        }
    }

    @Override
    public final void onClose() {
        getActivity().finish();
    }

    @Override
    public final void showGiftTab() {
    }

    @Override
    public final void showChatTab() {
    }

    @Override
    public final void showRankTab() {
    }

    public final void onActivityPause() {
        paused = true;
    }

    public final void onActivityResume() {
        paused = false;
    }
}
