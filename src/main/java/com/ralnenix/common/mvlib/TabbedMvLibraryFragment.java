/*
 * Hosts two pages of MV downloads: download records first, then a tab that loads its data on
 * demand. createPage keeps a reference to each page. selectPage uses the second one to call
 * loadData the first time that tab is shown, so createPage(1) must run before page 1 is selected.
 */
package com.ralnenix.common.mvlib;

import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.PagedFragment;
import com.ralnenix.common.ui.list.TabListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class TabbedMvLibraryFragment extends PagedFragment implements TabListener {
    DownloadInfoFragment firstTabFragment;
    LazyTabFragment secondTabFragment;

    @Override
    protected final void initMainView() {
        super.initMainView();
        mainView.setTitle(AppUtils.getString2(getActivity(), R.string.mv_xzjl));
    }

    public TabbedMvLibraryFragment() {
        // A retained fragment keeps its fields, including both page references, across
        // configuration changes.
        setRetainInstance(true);
    }

    @Override
    protected final void selectPage(int position) {
        super.selectPage(position);
        // the second tab loads its data only once it is selected
        if (position == 1 && !secondTabFragment.isLoaded()) {
            secondTabFragment.loadData();
        }
    }


    @Override
    protected final int getPageCount() {
        return 2;
    }

    @Override
    protected final String[] getTitles() {
        return new String[]{AppUtils.getString2(getActivity(), R.string.mv_qk), AppUtils.getString2(getActivity(), R.string.mv_hc)};
    }

    @Override
    protected final Fragment createPage(int position) {
        // Any position other than 0 creates the second tab. getPageCount limits positions to 0 and
        // 1.
        if (position == 0) {
            firstTabFragment = new DownloadInfoFragment();
            return firstTabFragment;
        } else {
            secondTabFragment = new LazyTabFragment();
            return secondTabFragment;
        }
    }
}
