package com.ralnenix.common.mvlib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseTabFragment;
import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.views.AsyncImageView;
import com.ralnenix.common.views.TitleButton;
import com.ralnenix.common.widget.ConfirmDialog;
import com.ralnenix.common.work.WorkListFragment;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

/**
 * Hosts three tabs: 0 online, 1 local, 2 work. The tab index held in currentTab drives header
 * buttons, the options menu and item clicks.
 */
public final class MvLibraryPage extends BaseTabFragment implements ItemClickListener2, ItemClickListener {
    public MvLibraryPage() {
        hasOptionsMenu = true;
        retainInstance = true;
    }

    private OnlineFragment onlineFragment;
    private MvRefreshListener listener;
    private LocalFragment localFragment;
    private WorkListFragment workFragment;
    private ArrowIcon filterView;
    private int currentTab = 0;
    /**
     * Header height in the framework's layout units.
     */
    int headerHeight = 145;

    @Override
    protected final void initTitle() {
        super.initTitle();
        titleBar.setTitle(AppUtils.getString2(getActivity(), R.string.mv_k_ge));

        if (AppSettings.showPromo) {
            new ConfirmDialog(getActivity());
        }
    }

    /**
     * Only the local tab shows the filter button and only the work tab shows the export button.
     * Any other index leaves both buttons as they were.
     */
    private void updateVisibility()
    {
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
        if (currentTab == 0) // online
        {

        } else if (currentTab == 1) // local
        {
            if (localFragment != null) {
                LocalFragment fragment = localFragment;
                if (position == 0) {
                    MvScreeningActivity.start(fragment.getActivity());
                } else if (position == 1) {
                    MvAccompanyDeleteActivity.start(fragment.getActivity());
                } else if (position == 2) {
                    fragment.getActivity();
                    // Download history needs a signed-in user, so otherwise the login screen opens
                    // instead.
                    if (!AppSettings.isLoggedIn())
                        LoginActivity.start(fragment.getActivity());
                    else
                        DownloadHistoryActivity.start(fragment.getActivity());
                }
            }
        }
    }

    public final void setEditListener(MvRefreshListener l) {
        listener = l;
    }

    @Override
    protected final void onTabChanged(int position) {
        super.onTabChanged(position);
        currentTab = position;

        updateVisibility();

        if (currentTab == 1) {
            if (listener != null)
                listener.onRefresh();
            filterView.setVisible(false);
        }

    }

    @Override
    protected final Fragment createFragment(int index) {
        if (index == 0) {
            onlineFragment = new OnlineFragment();
            return onlineFragment;
        } else if (index == 1) {
            localFragment = new LocalFragment();
            return localFragment;
        } else {
            workFragment = new WorkListFragment();
            return workFragment;
        }
    }

    @Override
    protected final int getTabCount() {
        return 3;
    }

    @Override
    protected final String[] getTabTitles() {
        String[] s = getActivity().getResources().getStringArray(R.array.mv_lib_tab_arr);
        return s;
    }

    @Override
    protected final void onPrepareContent() {
    }

    /**
     * Calling onTabChanged first keeps currentTab and the buttons in step before the pager moves.
     * On the first tab this method does nothing.
     */
    public final void switchToFirstTab() {
        if (currentTab != 0) {
            onTabChanged(0);
            tabPager.setCurrentItem(0);
        }
    }

    /**
     * Outside the local tab this only shows the filter marker. On the local tab it triggers a
     * refresh instead.
     */
    public final void toggleFilter() {
        if (currentTab != 1)
            filterView.setVisible(true);
        else if (listener != null)
            listener.onRefresh();
    }

    ContainerView filterButton;
    TitleButton exportButton;

    @Override
    protected final void createHeaderViews() {
        filterButton = new ContainerView(getActivity());
        filterButton.setSize(160, -1);

        coverView = new AsyncImageView(getActivity(), 102, 102);
        filterButton.setOnClickListener(this);
        coverView.setImageResource(R.drawable.k30_zb_pm_gd);
        filterButton.addView(coverView, 13);
        headerLayout.addView(filterButton, RelativeLayout.ALIGN_PARENT_RIGHT, 15);

        exportButton = new TitleButton(getActivity());
        exportButton.setIconResource(R.drawable.k30_title_kg_zp_dczp);
        exportButton.setText(AppUtils.getString2(getActivity(), R.string.mv_dczp));
        exportButton.setOnClickListener(this);
        headerLayout.addView(exportButton, RelativeLayout.ALIGN_PARENT_RIGHT);

        updateVisibility();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        filterView = new ArrowIcon(getActivity());
        filterView.setBounds(600, 190, 15, 15);
        filterView.setImageResource(R.drawable.k30_sx2);

        // The marker's initial visibility comes from a stored preference and defaults to false.
        filterView.setVisible(AppUtils.getPrefBoolean(getActivity(), "yidianhongdian"));

        rootLayout.addView(filterView);
    }

    @Override
    protected final void showOptionsMenu() {
        if (currentTab == 0) // online
            ;
        else if (currentTab == 1) {
            String[] items = {AppUtils.getString2(getActivity(), R.string.yidian_shaixuan), AppUtils.getString2(getActivity(), R.string.mv_plsc), AppUtils.getString2(getActivity(), R.string.mv_xzjl)};
            AppUtils.showListDialog(getActivity(), items, this);
        } else // work
            ;
    }

    @Override
    public final void onClick(View v) {
        if (v == exportButton.getView()) {
            DaoChuZPActivity.start(getActivity());
        } else if (v == filterButton.getView())
            showOptionsMenu();
        else
            super.onClick(v);
    }
}
