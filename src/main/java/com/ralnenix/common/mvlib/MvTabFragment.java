/*
 * A three-page pager of chorus lists: the hot ranking, the Maiba chorus list and the friends'
 * choruses. Page 2 needs login: choosing its tab while logged out opens login and skips the
 * selection, and moving to it moves the pager back to page 1. Each created page inherits
 * popBackStackOnBack. On resume, if page 2 is current and AppSettings.needRefresh is set, the
 * friends list reloads.
 */
package com.ralnenix.common.mvlib;

import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.PagedFragment;
import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.ui.list.TabListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class MvTabFragment extends PagedFragment implements TabListener {

    MaibaChorusFragment chorusFragment;
    FriendsChorusFragment friendsFragment;
    HotChorusFragment hotFragment;

    @Override public final void onResume() {
        super.onResume();
        // friendsFragment holds the page 2 instance made by createPage.
        if (pager != null && pages != null && pager.getCurrentItem() == 2 && AppSettings.needRefresh) {
            friendsFragment.refresh2();
        }
    }

    @Override public final void onTabSelected(int index) {
        // A logged-out tap on page 2 only starts login; super is not called, so the tab change is
        // not passed on.
        if (index == 2) {
            if (!AppSettings.isLoggedIn()) {
                LoginActivity.startIfLoggedOut(getActivity());
            } else {
                super.onTabSelected(index);
            }
        } else {
            super.onTabSelected(index);
        }
    }

    @Override protected final int getPageCount() {
        return 3;
    }

    @Override protected final String[] getTitles() {
        return new String[] {
                AppUtils.getString2(getActivity(), R.string.mv_chorus_rmzb),
                AppUtils.getString2(getActivity(), R.string.mv_chorus_rmzongb),
                AppUtils.getString2(getActivity(), R.string.mv_gyfq),
        };
    }

    @Override protected final void selectPage(int index) {
        if (index == 2) {
            if (!AppSettings.isLoggedIn()) {
                LoginActivity.startIfLoggedOut(getActivity());
                // Index 1 is the Maiba chorus page.
                pager.setCurrentItem(index - 1);
            } else {
                super.selectPage(index);
            }
        } else {
            super.selectPage(index);
        }
    }

    /**
     * Any index other than 0 or 1 creates the friends page. Each field keeps the latest instance
     * made for its index.
     */
    @Override protected final Fragment createPage(int index) {
        if (index == 0) {
            hotFragment = new HotChorusFragment();
            hotFragment.popBackStackOnBack = popBackStackOnBack;
            return hotFragment;
        } else if (index == 1) {
            chorusFragment = new MaibaChorusFragment();
            chorusFragment.popBackStackOnBack = popBackStackOnBack;
            return chorusFragment;
        } else {
            friendsFragment = new FriendsChorusFragment();
            friendsFragment.popBackStackOnBack = popBackStackOnBack;
            return friendsFragment;
        }
    }

    @Override protected final void initMainView() {
        super.initMainView();
        mainView.setTitle(AppUtils.getString2(getActivity(), R.string.gyhc));
    }
}
