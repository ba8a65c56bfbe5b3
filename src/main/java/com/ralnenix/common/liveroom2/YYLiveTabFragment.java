/*
 * Live tab with two pages, the live list and the YY list, and two title buttons. The follow button
 * starts a create-room request through createRoom, and CreateRoomCallback handles the reply. The
 * online singer button opens OnlineFriendsActivity. Both buttons first call
 * LoginActivity.startIfLoggedOut.
 */
package com.ralnenix.common.liveroom2;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnenix.common.activity.base.PagedFragment;
import com.ralnenix.common.live.LiveListFragment;
import com.ralnenix.common.live.OnlineFriendsActivity;
import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;

public final class YYLiveTabFragment extends PagedFragment implements View.OnClickListener {
    TitleButton followButton;
    TitleButton onlineSingerButton;
    YYListFragment yyListFragment;
    LiveListFragment livingFragment;

    public YYLiveTabFragment() {
        showMore = true;
    }

    /**
     * The dialog is shown before the loader starts so it is up while the request runs;
     * CreateRoomCallback dismisses it on a reply or an error.
     */
    public static void createRoom(final Activity activity) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(AppUtils.getString(activity, R.string.loading));

        NetworkListLoader loader = new NetworkListLoader(activity, "", "");
        loader.setListener(new CreateRoomCallback(loadingDialog, activity));

        if (!loadingDialog.isShowing()) loadingDialog.show();
        loader.start();
    }

    @Override
    protected final void initMainView() {
        super.initMainView();
        mainView.setTitle(AppUtils.getString(getActivity(), R.string.Living));
    }

    @Override
    protected final Fragment createPage(int index) {
        // Index 0 gives the live list and every other index a new YYListFragment; each call
        // replaces the stored field.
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
    protected final String[] getTitles() {
        // Titles for the two pages, followed by a null entry.
        return new String[]{
                AppUtils.getString(getActivity(), R.string.Living),
                AppUtils.getString(getActivity(), R.string.yy_list_title),
                null,
        };
    }

    @Override
    protected final void initBackButton() {
        followButton = new TitleButton(getActivity());
        followButton.setIcon(R.drawable.k30_title_zb_wdzb);
        followButton.setText(getActivity().getString(R.string.mydirectSeed));
        followButton.setClickListener(this);
        listView.addChild(followButton, 9);
    }

    @Override
    protected final void initMoreButton() {
        onlineSingerButton = new TitleButton(getActivity());
        onlineSingerButton.setIcon(R.drawable.k30_title_zb_zxgy);
        onlineSingerButton.setText(getActivity().getString(R.string.mydirectSeed_onlineSinger));
        onlineSingerButton.setClickListener(this);
        listView.addChild(onlineSingerButton, 11);
    }

    @Override
    public final void onClick(View v) {
        // Each action runs only when startIfLoggedOut returns false. When it returns true for
        // either button, the later checks fail and the click goes to super.onClick.
        if (v == followButton.getView() && !LoginActivity.startIfLoggedOut(getActivity())) {
            createRoom(getActivity());
        } else if (v == onlineSingerButton.getView() && !LoginActivity.startIfLoggedOut(getActivity())) {
            OnlineFriendsActivity.start(getActivity());
        } else {
            super.onClick(v);
        }
    }
}
