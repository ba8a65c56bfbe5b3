package com.ralnenix.common.profile;

import android.widget.AbsListView;

final class TabScrollListener implements AbsListView.OnScrollListener {
    final UserHomeFragment owner;

    TabScrollListener(UserHomeFragment f) {
        owner = f;
    }

    // the sticky tab bar is shown once the first list item has scrolled away
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // The sticky bar is hidden while the header row (item 0) is visible. This runs on every
        // scroll callback.
        if (firstVisibleItem == 0) {
            owner.stickyTabs.setVisible(false);
        } else {
            owner.stickyTabs.setVisible(true);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
