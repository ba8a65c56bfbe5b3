package com.ralnenix.common.liveroom2;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnenix.common.activity.base.TabPagerFragment;
import com.ralnenix.common.live.LiveListFragment;
import com.ralnenix.common.live.OnlineFriendsActivity;
import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;

public final class YYLiveTabFragment extends TabPagerFragment implements ItemClickListener2 {
    TitleButton followButton;
    TitleButton onlineSingerButton;
    YYListFragment yyListFragment;
    LiveListFragment livingFragment;

    public YYLiveTabFragment() {
        hasTitleButtons = true;
    }

    public static void createRoom(final Activity activity) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(AppUtils.getString(activity, R.string.loading));

        NetworkListLoader loader = new NetworkListLoader(activity, "", "");
        loader.setListener(new CreateRoomCallback(loadingDialog, activity));

        if (!loadingDialog.isShowing()) loadingDialog.show();
        loader.start();
    }

    @Override
    protected final void initTitle() {
        super.initTitle();
        titleLabel.setText(AppUtils.getString(getActivity(), R.string.Living));
    }

    @Override
    protected final Fragment createFragment(int index) {
        if (index == 0) {
            livingFragment = new LiveListFragment();
            return livingFragment;
        }

        yyListFragment = new YYListFragment();
        return yyListFragment;
    }

    @Override
    protected final int getPageCount() {
        return 2;
    }

    @Override
    protected final String[] getPageTitles() {
        return new String[]{
                AppUtils.getString(getActivity(), R.string.Living),
                AppUtils.getString(getActivity(), R.string.yy_list_title),
                null,
        };
    }

    @Override
    protected final void createLeftButton() {
        followButton = new TitleButton(getActivity());
        followButton.setIcon(R.drawable.k30_title_zb_wdzb);
        followButton.setText(getActivity().getString(R.string.mydirectSeed));
        followButton.setClickListener(this);
        titleBar.addChild(followButton, 9);
    }

    @Override
    protected final void createRightButton() {
        onlineSingerButton = new TitleButton(getActivity());
        onlineSingerButton.setIcon(R.drawable.k30_title_zb_zxgy);
        onlineSingerButton.setText(getActivity().getString(R.string.mydirectSeed_onlineSinger));
        onlineSingerButton.setClickListener(this);
        titleBar.addChild(onlineSingerButton, 11);
    }

    @Override
    public final void onClick(View v) {
        if (v == followButton.getView() && !LoginActivity.needLogin(getActivity())) {
            createRoom(getActivity());
        } else if (v == onlineSingerButton.getView() && !LoginActivity.needLogin(getActivity())) {
            OnlineFriendsActivity.start(getActivity());
        } else {
            super.onClick(v);
        }
    }
}
