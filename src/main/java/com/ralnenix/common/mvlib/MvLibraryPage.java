/*
 * Hosts the three-tab song library: tab 0 is an online page, tab 1 the local MV page and tab 2 the
 * user's works. currentTab records the selected page. It decides which title-bar button shows
 * (filter on tab 1, export on tab 2) and what the filter button's menu does, and entering tab 1
 * triggers a refresh through the registered MvRefreshListener. On tab 1 the menu offers screening,
 * batch delete and download history, and download history requires a logged-in user.
 */
package com.ralnenix.common.mvlib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.PagedFragment;
import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.titlebar.AsyncImageView;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.widget.ConfirmDialog;
import com.ralnenix.common.work.WorkListFragment;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class MvLibraryPage extends PagedFragment implements View.OnClickListener, ItemClickListener {
    /**
     * setRetainInstance keeps this fragment instance, with its tab state and child page
     * references, across re-creation of the activity.
     */
    public MvLibraryPage() {
        showMore = true;
        setRetainInstance(true);
    }

    private OnlineFragment onlineFragment;
    private MvRefreshListener listener;
    private MvFragment localFragment;
    private WorkListFragment workFragment;
    private ArrowIcon filterView;
    /**
     * Index of the selected page, 0 to 2; it starts on the online tab.
     */
    private int currentTab = 0;
    int headerHeight = 145;

    @Override
    protected final void initMainView() {
        super.initMainView();
        mainView.setTitle(AppUtils.getString2(getActivity(), R.string.mv_k_ge));

        if (AppSettings.showPromo) {
            new ConfirmDialog(getActivity());
        }
    }

    private void updateVisibility()
    {
        // Tab 0 hides both buttons; a value outside 0 to 2 leaves their visibility unchanged.
        if (currentTab == 0) // online
        {
            filterButton.setVisibility(View.GONE);
            exportButton.setVisibility(View.GONE);
        } else if (currentTab == 1) // local
        {
            filterButton.setVisibility(View.VISIBLE);
            exportButton.setVisibility(View.GONE);
        } else if (currentTab == 2) // work
        {
            filterButton.setVisibility(View.GONE);
            exportButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onItemClick(int position) {
        // Only the local tab reacts. Positions follow the menu order built in onMoreClick: 0
        // screening, 1 batch delete, 2 download history.
        if (currentTab == 0) // online
        {

        } else if (currentTab == 1) // local
        {
            if (localFragment != null) {
                MvFragment fragment = localFragment;
                if (position == 0) {
                    MvScreeningActivity.launch(fragment.getActivity());
                } else if (position == 1) {
                    MvAccompanyDeleteActivity.launch(fragment.getActivity());
                } else if (position == 2) {
                    fragment.getActivity();
                    // A logged-out user is sent to login instead of the download history screen.
                    if (!AppSettings.isLoggedIn())
                        LoginActivity.startIfLoggedOut(fragment.getActivity());
                    else
                        DownloadHistoryActivity.launch(fragment.getActivity());
                }
            }
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public final void setEditListener(MvRefreshListener l) {
        listener = l;
    }

    @Override
    protected final void selectPage(int position) {
        super.selectPage(position);
        // currentTab is updated after the superclass selection and before updateVisibility, so the
        // buttons reflect the new tab.
        currentTab = position;

        updateVisibility();

        // Entering the local tab asks the listener to refresh and hides the filterView marker.
        if (currentTab == 1) {
            if (listener != null)
                listener.onRefresh();
            filterView.setVisible(false);
        }

    }

    @Override
    protected final Fragment createPage(int index) {
        // Every index other than 0 or 1 produces the works page. Each call creates a new fragment
        // and overwrites the stored reference, so the fields point to the most recently created
        // pages.
        if (index == 0) {
            onlineFragment = new OnlineFragment();
            return onlineFragment;
        } else if (index == 1) {
            localFragment = new MvFragment();
            return localFragment;
        } else {
            workFragment = new WorkListFragment();
            return workFragment;
        }
    }

    @Override
    protected final int getPageCount() {
        // createPage maps index 0 to online, 1 to local and any other index to works, so these
        // three pages cover every tab.
        return 3;
    }

    @Override
    protected final String[] getTitles() {
        String[] s = getActivity().getResources().getStringArray(R.array.mv_lib_tab_arr);
        return s;
    }

    /**
     * The library is a main tab: its title bar has no back button.
     */
    @Override
    protected final void initBackButton() {
    }

    public final void switchToFirstTab() {
        // Does nothing when already on tab 0. Otherwise it updates the state through selectPage
        // and then moves the pager to match.
        if (currentTab != 0) {
            selectPage(0);
            pager.setCurrentItem(0);
        }
    }

    public final void toggleFilter() {
        // Away from tab 1 this only shows the filterView marker; on tab 1 it triggers a refresh
        // instead.
        if (currentTab != 1)
            filterView.setVisible(true);
        else if (listener != null)
            listener.onRefresh();
    }

    ContainerView filterButton;
    AsyncImageView coverView;
    TitleButton exportButton;

    @Override
    protected final void initMoreButton() {
        // Both title-bar buttons are added, right-aligned, and updateVisibility at the end shows
        // only the one the current tab needs.
        filterButton = new ContainerView(getActivity());
        filterButton.setSize(160, -1);

        coverView = new AsyncImageView(getActivity(), 102, 102);
        filterButton.setOnClickListener(this);
        coverView.setImageResource(R.drawable.k30_zb_pm_gd);
        filterButton.addView(coverView, 13);
        listView.addView(filterButton, RelativeLayout.ALIGN_PARENT_RIGHT, 15);

        exportButton = new TitleButton(getActivity());
        exportButton.setIconResource(R.drawable.k30_title_kg_zp_dczp);
        exportButton.setText(AppUtils.getString2(getActivity(), R.string.mv_dczp));
        exportButton.setOnClickListener(this);
        listView.addView(exportButton, RelativeLayout.ALIGN_PARENT_RIGHT);

        updateVisibility();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        filterView = new ArrowIcon(getActivity());
        filterView.setBounds(600, 190, 15, 15);
        filterView.setImageResource(R.drawable.k30_sx2);

        // The marker starts visible only when the stored preference is true. Entering tab 1 hides
        // it, and toggleFilter on any other tab shows it.
        filterView.setVisible(AppUtils.getPrefBoolean(getActivity(), "yidianhongdian"));

        contentView.addView(filterView);
    }

    @Override
    protected final void onMoreClick() {
        if (currentTab == 0) // online
            ;
        else if (currentTab == 1) {
            // The order of these entries fixes the positions that onItemClick handles.
            String[] items = {AppUtils.getString2(getActivity(), R.string.yidian_shaixuan), AppUtils.getString2(getActivity(), R.string.mv_plsc), AppUtils.getString2(getActivity(), R.string.mv_xzjl)};
            // This fragment is passed as the listener, so the user's choice comes back through
            // onItemClick.
            AppUtils.showListDialog(getActivity(), items, this);
        } else // work
            ;
    }

    @Override
    public final void onClick(View v) {
        // The click listener receives the underlying View, so it is compared with each button's
        // wrapped view. Any other view goes to the superclass handler.
        if (v == exportButton.getView()) {
            DaoChuZPActivity.launch(getActivity());
        } else if (v == filterButton.getView())
            onMoreClick();
        else
            super.onClick(v);
    }
}
