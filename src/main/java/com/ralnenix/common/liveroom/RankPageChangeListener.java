/*
 * Passes each page selection in the rank pager to RankTabFragment.selectTab2. Scroll progress and
 * scroll-state changes are ignored.
 */
package com.ralnenix.common.liveroom;

import android.support.v4.view.ViewPager;

final class RankPageChangeListener implements ViewPager.OnPageChangeListener {

    final RankTabFragment owner;

    RankPageChangeListener(RankTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        owner.selectTab2(arg0);
    }
}
