/*
 * Shows another user's home page: a header panel with the profile and relation controls, a row of
 * content shortcuts, and two tab bars. One bar sits in the list header; a sticky copy is laid over
 * the content and appears once the list scrolls. Profile data arrives in onResponse and sets
 * nickname and relationStatus. Follow, unfollow and blacklist actions all go through
 * uploadImageForType, whose FollowRequestCallback updates relationStatus and the header after the
 * server accepts. initToolbar needs headerView2 from initHeader, because the content panel is
 * placed relative to its id.
 */
package com.ralnenix.common.profile;

import android.view.View;

import com.ralnenix.common.titlebar.AsyncImageView;
import com.ralnenix.common.notification.MsgDetailActivity;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class UserHomeFragment extends UserSettings implements ProfileActions {
    public String nickname;
    public TabBarView relationTabs;
    protected HeaderPanel headerView2;
    protected ContentPanel contentList;
    /**
     * The relation with the shown user, read from the profile's "status"; FollowRequestCallback
     * moves it between 0, 2, 4, 6 and 8, and onClick and BlacklistMenuListener read it.
     */
    protected int relationStatus = 0;
    /**
     * Overlay copy of relationTabs, created in initCollectedList and shown or hidden by
     * TabScrollListener.
     */
    public TabBarView stickyTabs;
    private String[] tabTexts;
    private String[] viewTexts;
    ContainerView titleBar;
    AsyncImageView avatarView;
    /**
     * Eight icons in each array, in the same order in both; SELECTED_ICONS goes to the content
     * panel as icon backgrounds and NORMAL_ICONS as the icons.
     */
    private static final int[] SELECTED_ICONS = {R.drawable.k30_sq_gz_wdj,
            R.drawable.k30_sq_fs_wdj, R.drawable.k30_sq_xc_wdj,
            R.drawable.k30_sq_jfpm_wdj, R.drawable.k30_sq_lw_wdj,
            R.drawable.k30_sq_wdfj_wdj, R.drawable.k30_sq_hd_wdj,
            R.drawable.k30_sq_qz_wdj};
    private static final int[] NORMAL_ICONS = {R.drawable.k30_sq_gz_dj,
            R.drawable.k30_sq_fs_dj, R.drawable.k30_sq_xc_dj,
            R.drawable.k30_sq_jfpm_dj, R.drawable.k30_sq_lw_dj,
            R.drawable.k30_sq_wdfj_dj, R.drawable.k30_sq_hd_dj,
            R.drawable.k30_sq_qz_dj};

    @Override
    protected final void initMainView() {
        super.initMainView();
        mainView.setText(nickname);
        titleBar = new ContainerView(getActivity());
        titleBar.setSize(160, -1);
        avatarView = new AsyncImageView(getActivity(), 102, 102);
        // Taps on the title-bar container reach onClick, which opens the blacklist menu.
        titleBar.setClickListener(this);
        avatarView.setImageResource(R.drawable.k30_zb_pm_gd);
        titleBar.addView(avatarView, 13);
        listView.addChildWithRules(titleBar, 11, 15);
    }

    @Override
    public final void onTabSelected(int index) {
        // Both tab bars select the same index so they stay in step; indexes above 2 are ignored.
        switch (index) {
            case 0:
                relationTabs.selectTab(0);
                stickyTabs.selectTab(0);
                showMyWorks();
                break;
            case 1:
                relationTabs.selectTab(1);
                stickyTabs.selectTab(1);
                showRecommendedTab();
                break;
            case 2:
                relationTabs.selectTab(2);
                stickyTabs.selectTab(2);
                showCollectedTab();
                break;
            default:
                break;

        }
    }

    @Override
    public final void onResponse(Object response, String msg) {
        super.onResponse(response, msg);
        JsonWrapper info = (JsonWrapper) response;
        // Profile fields are read only while currentTab is 0; replies for other tabs get only the
        // superclass handling above.
        switch (currentTab) {
            case 0:
                avatarView.setVisible(true);
                nickname = info.getString("nickname");
                relationStatus = info.getInt("status");
                headerView2.bindProfile(info);
                contentList.bindInfo(info);
                break;
            default:
                break;
        }

    }

    @Override
    public final void onFollow() {
        // Without a login, only a toast is shown and no request is sent.
        if (!AppSettings.login) {
            AppUtils.showToast(getActivity(), AppUtils.getString2(
                    getActivity(), R.string.wo_ggnxydl));
        } else {
            uploadImageForType(0);
        }
    }

    protected final void uploadImageForType(int type) {
        NetworkListLoader loader = null;
        // Type 0 follows, 1 unfollows, 2 removes from the blacklist and 3 adds to it, and the type
        // must be one of these four. The same type goes to FollowRequestCallback, so its
        // parameters and reply handling match the endpoint.
        switch (type) {
            case 0:
                loader = new NetworkListLoader(getActivity(),
                        "/tlcysns/maiba/addattention.action");
                break;
            case 1:
                loader = new NetworkListLoader(getActivity(),
                        "/tlcysns/maiba/deleteattention.action");
                break;

            case 2:
                loader = new NetworkListLoader(getActivity(),
                        "/tlcysns/maiba/deleBlacklist.action");
                break;
            case 3:
                loader = new NetworkListLoader(getActivity(),
                        "/tlcysns/maiba/addBlack.action");
                break;
            default:
                break;
        }
        loader.setCallback(new FollowRequestCallback(this, type));
        showLoading();
        loader.execute();
    }

    @Override
    public final void onUnfollow() {
        // Builds a prompt from two string resources around the nickname, ending with a full-width
        // question mark; confirming it sends type 1.
        StringBuilder builder = new StringBuilder(
                AppUtils.getString2(getActivity(), R.string.wo_nqdyqxd));
        builder.append(nickname);
        builder.append(AppUtils.getString2(getActivity(),
                R.string.wo_dguanzhu));
        builder.append("？");
        AppUtils.showMessageDialog(getActivity(), builder.toString(),
                new UnfollowConfirmListener(this));
    }

    @Override
    protected final void initHeader() {
        super.initHeader();
        headerView2 = new HeaderPanel(getActivity());
        headerView2.callback = this;
        headerView2.setBounds(0, 0, -1, 813);
        headerView2.setLayoutMode(1);
        headerContainer.addView((ListBindable) headerView2);
    }

    @Override
    protected final void initToolbar() {
        super.initToolbar();
        viewTexts = getResources().getStringArray(
                R.array.wo_others_home_page_viewtext);
        contentList = new ContentPanel(getActivity());
        contentList.setIconBgIds(SELECTED_ICONS);
        contentList.setIconIds(NORMAL_ICONS);
        contentList.setTitles(viewTexts);
        contentList.buildItems();
        // The panel receives userId here, so userId must already be set when the toolbar is built.
        contentList.setUserId(userId);
        contentList.setLayoutMode(2);
        contentList.setBounds(0, 0, -1, 275);
        headerContainer.addView(contentList, -1, 3, headerView2.getId());
    }

    @Override
    public final ItemAdapter createViewHolder() {
        FeedItemView adapter = new FeedItemView(getActivity());
        adapter.listener = this;
        return adapter;
    }

    @Override
    public final void onChat() {
        if (!AppSettings.login) {
            AppUtils.showToast(getActivity(), AppUtils.getString2(
                    getActivity(), R.string.wo_ggnxydl));
        } else {
            MsgDetailActivity.start(getActivity(), userId, nickname);
        }
    }

    @Override
    public final void onUnblock() {
        // Sends the removal request straight away, without a login check or a confirmation.
        uploadImageForType(2);
    }

    @Override
    protected final void initTabBar() {
        tabTexts = getResources().getStringArray(
                R.array.wo_others_home_page_tabtext);
        relationTabs = new TabBarView(getActivity());
        relationTabs.reset();
        relationTabs.setTabs(tabTexts);
        tabContainer.addView((ListBindable) relationTabs);
        // Tab taps on this bar come back to onTabSelected.
        relationTabs.listener = this;
    }

    @Override
    public final void onClick(View v) {
        // Only taps on the title-bar container open the menu; other views go to the superclass.
        // The first entry's text depends on the status, and the entry order matches the indexes
        // BlacklistMenuListener handles.
        if (titleBar.getView() == v) {
            ChoiceDialog dialog = new ChoiceDialog(getActivity());
            // status 8 marks a user already on the blacklist
            if (relationStatus == 8) {
                dialog.setItems(new String[]{AppUtils.getString2(
                        getActivity(), R.string.wo_ychmd), AppUtils.getString2(
                        getActivity(), R.string.ju_bao)});
            } else {
                dialog.setItems(new String[]{AppUtils.getString2(
                        getActivity(), R.string.wo_jrhmd), AppUtils.getString2(
                        getActivity(), R.string.ju_bao)});
            }
            dialog.setItemClickListener(new BlacklistMenuListener(this));
            dialog.show();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public final void initCollectedList() {
        // Uses the same tab texts as relationTabs, so the overlay matches the bar in the header.
        tabTexts = getResources().getStringArray(
                R.array.wo_others_home_page_tabtext);
        stickyTabs = new TabBarView(getActivity());
        stickyTabs.reset();
        stickyTabs.setTabs(tabTexts);
        // Sits 145 down with a height of 115 and starts hidden; the TabScrollListener set on
        // worksList below decides when it shows.
        stickyTabs.setBounds(0, 145, -1, 115);
        contentView.addView((ListBindable) stickyTabs);
        stickyTabs.setVisible(false);
        stickyTabs.listener = this;
        worksList.setOnScrollListener2(new TabScrollListener(this));

    }

}
