package com.ralnenix.common.liveroom2;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.ralnenix.common.activity.base.BaseFragment;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ViewPagerWidget;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.kalaoke.impls.room.RoomPresenter;
import com.ralnenix.kalaoke.interfaces.business.IResultCallback;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYChatModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYComboBcModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYFlowersModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYGiftModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYMessageModel;
import com.ralnenix.kalaoke.interfaces.player.room.IPlayerRenderer;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The YY room's fragment (hosted by YYLiveRoomActivity): the video area with the head view over it,
 * the bottom tab bar, the pages (chat, consume rank, nobles) and the gift panel with the combo
 * queue over them. A tap on the video area shows the head view again (triggerExtra). It is the
 * room presenter's renderer (IPlayerRenderer): the room's channel ids come from the intent
 * (topString, subString), the login and nickname from AppSettings.
 */
public final class ChargeView extends BaseFragment implements TabActionListener, GiftPanelListener, IPlayerRenderer {
    private SurfaceView videoView;
    private ContainerView videoLayout;
    private YYLiveHeadView headView;
    private CountdownBar tabBar;
    private AvatarDialog avatarDialog;
    private ViewPagerWidget pager;
    private YYPagerAdapter pagerAdapter;
    private GiftPanelView giftPanel;
    private ComboQueueView comboQueue;
    private RoomPresenter presenter;
    private IYYMessageModel selectedGift;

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
        // The room's presenter logs in (when needed) and joins the channel over the gateway.
        presenter = new RoomPresenter(getActivity());
        presenter.setRenderer(this);
        presenter.play();
    }

    /**
     * Leaving the room: the presenter leaves the channel and releases the player.
     */
    @Override
    public void onDestroy() {
        presenter.pause();
        super.onDestroy();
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
        selectedGift = gift;
        presenter.showMessage(count, gift);
    }

    public final void onActivityPause() {
        presenter.resume();
    }

    public final void onActivityResume() {
        presenter.hide();
    }

    @Override
    public final String getName() {
        return getActivity().getIntent().getStringExtra("topString");
    }

    @Override
    public final String getLabel() {
        return getActivity().getIntent().getStringExtra("subString");
    }

    @Override
    public final String getSubtitle() {
        return AppSettings.settingsModel.getNickName();
    }

    @Override
    public final String getTitle() {
        return AppSettings.getConfigToken(getActivity());
    }

    @Override
    public final String getUrl() {
        return "" + AppSettings.getUserId(getActivity());
    }

    @Override
    public final SurfaceHolder getSurfaceHolder() {
        return videoView.getHolder();
    }

    @Override
    public final void start() {
        showLoading();
    }

    @Override
    public final void stop() {
        hideLoading();
    }

    @Override
    public final void hide() {
        hideLoading();
    }

    @Override
    public final void clear() {
        getActivity().finish();
    }

    @Override
    public final void refresh() {
        giftPanel.slideOut();
    }

    @Override
    public final void showText(String text) {
        AppUtils.showToast(getActivity(), text);
    }

    @Override
    public final void setLabel(String text) {
        showText(text);
    }

    @Override
    public final void showTitle(String title) {
        headView.setTitle(title);
    }

    @Override
    public final void setVolume(int count) {
        headView.setCount(count);
    }

    @Override
    public final void setBackground(String url) {
        avatarDialog.setAvatar(url);
    }

    /**
     * The video's size: the video view keeps its width and takes the video's proportions.
     */
    @Override
    public final void setPosition(int width, int height) {
        int w = videoLayout.getView().getWidth();
        if (width > 0 && w > 0) {
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            params.height = w * height / width;
            videoView.setLayoutParams(params);
        }
    }

    @Override
    public final void setSize(int counts, int interval) {
        tabBar.updateCountdown(counts, interval);
    }

    @Override
    public final void showChat(IYYChatModel chat) {
        pagerAdapter.addChat(chat);
    }

    @Override
    public final void showChatWithText(IYYChatModel chat, String text) {
        pagerAdapter.updateChat(chat);
        showText(text);
    }

    @Override
    public final void showArrayList(ArrayList guardians) {
        pagerAdapter.setConsumes(guardians);
    }

    @Override
    public final void showFlowers(IYYFlowersModel flowers) {
        pagerAdapter.addFlowers(flowers);
    }

    @Override
    public final void showList(List items) {
        pagerAdapter.setChats(new ArrayList(items));
    }

    @Override
    public final void updateList(List consumes) {
        pagerAdapter.setGifts(consumes);
    }

    @Override
    public final void replaceList(List nobles) {
        pagerAdapter.addConsumes(nobles);
    }

    @Override
    public final void removeList(List uids) {
        pagerAdapter.refreshConsumes(uids);
    }

    @Override
    public final void appendList(List gifts) {
        giftPanel.setGifts(gifts);
    }

    @Override
    public final void showCombo(IYYComboBcModel combo) {
        comboQueue.enqueue(combo);
    }

    @Override
    public final void showGift(IYYGiftModel gift, IResultCallback callback) {
        // The app's server hands out the gift's order id; the presenter's callback then sends the
        // gift over the gateway.
        new GiftOrderRequest(getActivity()).sendGift("" + AppSettings.getUserId(getActivity()), gift.getToUid(),
                selectedGift.getPrice(), "" + gift.getGiftType(), "" + gift.getGiftNum(), gift.getChannelId(),
                gift.getFromName(), gift.getToName(), new GiftOrderResultListener(callback));
    }
}
