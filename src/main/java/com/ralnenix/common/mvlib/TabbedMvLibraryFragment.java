package com.ralnenix.common.mvlib;

import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseTabFragment;
import com.ralnenix.common.ui.list.ItemBindListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

/**
 * Hosts two tabs; the first is the download list, the second loads its data lazily only when first
 * selected.
 */
public final class TabbedMvLibraryFragment extends BaseTabFragment implements ItemBindListener {
    DownloadInfoFragment firstTabFragment;
    LazyTabFragment secondTabFragment;

    @Override
    protected final void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle(AppUtils.getString2(getActivity(), R.string.mv_xzjl));
    }

    public TabbedMvLibraryFragment() {
        // Asks the base tab fragment to keep this fragment alive, so the tab fragments and their
        // loaded data persist across navigation.
        keepAlive = true;
    }

    @Override
    protected final void onTabSelected(int position) {
        super.onTabSelected(position);
        // the second tab loads its data only once it is selected
        if (position == 1 && !secondTabFragment.isLoaded()) {
            secondTabFragment.loadData();
        }
    }


    @Override
    protected final int getTabCount() {
        return 2;
    }

    @Override
    protected final String[] getTabTitles() {
        return new String[]{AppUtils.getString2(getActivity(), R.string.mv_qk), AppUtils.getString2(getActivity(), R.string.mv_hc)};
    }

    @Override
    protected final Fragment createTabFragment(int position) {
        // Keeps references to the created tabs so onTabSelected can reach the second one; any
        // position other than 0 builds the lazy tab.
        if (position == 0) {
            firstTabFragment = new DownloadInfoFragment();
            return firstTabFragment;
        } else {
            secondTabFragment = new LazyTabFragment();
            return secondTabFragment;
        }
    }
}
