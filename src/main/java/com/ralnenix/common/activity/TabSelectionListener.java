/*
 * Drives a four-tab bar on the main activity. bindItem sets each tab's title, and bindItems
 * restyles every tab and shows the page for the chosen one. The page fragments are kept in fields
 * of the activity, created the first time their tab is picked and reused after that. The title and
 * icon arrays are indexed by tab position.
 */
package com.ralnenix.common.activity;

import com.ralnenix.common.community.CommunityTabFragment;
import com.ralnenix.common.profile.MineActivity;
import com.ralnenix.common.mvlib.MvLibraryPage;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemBindListener;
import com.ralnenix.common.liveroom2.YYLiveTabFragment;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class TabSelectionListener implements ItemBindListener {
    final MainActivity activity;
    final String[] titles;
    final int[] selectedIcons;
    final int[] normalIcons;

    TabSelectionListener(MainActivity activity, String[] titles, int[] selectedIcons, int[] normalIcons) {
        this.activity = activity;
        this.titles = titles;
        this.selectedIcons = selectedIcons;
        this.normalIcons = normalIcons;
    }

    @Override
    public void bindItem(int index, LabelView2 icon, LabelView2 label) {
        // Only the label is set here; the icon is styled in bindItems.
        label.setText(titles[index]);
    }

    @Override
    public void bindItems(int index, LabelView2[] tabIcons, LabelView2[] tabLabels) {
        // The tab count is fixed at four, so tabIcons, tabLabels, selectedIcons and normalIcons
        // each need at least four elements, or this loop throws ArrayIndexOutOfBoundsException.
        int n = 4;
        for (int i = 0; i < n; i++) {
            if (i == index) {
                tabIcons[index].setImageResource(selectedIcons[index]);
                tabLabels[index].setTextColor(AppUtils.getColor2(activity, R.color.main_btn_sel));
            } else {
                tabIcons[i].setImageResource(normalIcons[i]);
                tabLabels[i].setTextColor(AppUtils.getColor2(activity, R.color.main_btn_nor));
            }
        }

        // An index outside 0 to 3 still restyles every tab with none highlighted, but shows no
        // page.
        if (index == 0) {
            if (activity.playerView == null) {
                activity.playerView = new YYLiveTabFragment();
            }
            AppUtils.showFragment(activity, activity.playerView);
        } else if (index == 1) {

            if (activity.ksongPage == null) {
                activity.ksongPage = new MvLibraryPage();
                // The activity is registered as the edit listener only when the page is first
                // created.
                activity.ksongPage.setEditListener(activity);
            }
            AppUtils.showFragment(activity, activity.ksongPage);

        } else if (index == 2) {
            if (activity.activityPage == null) {
                activity.activityPage = new CommunityTabFragment();
            }
            AppUtils.showFragment(activity, activity.activityPage);

        } else if (index == 3) {
            if (activity.drawerListener == null) {
                activity.drawerListener = new MineActivity();
            }
            // Unlike the other pages, this listener is set again on every selection, not only at
            // creation.
            activity.drawerListener.setListener(activity);
            AppUtils.showFragment(activity, activity.drawerListener);
        }
    }
}
