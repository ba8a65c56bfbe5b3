/*
 * Builds RankTabFragment's two rank pages and serves them to its pager. The constructor replaces
 * owner.pages with a new list filled by createPage(0) and createPage(1). getItem and getCount then
 * read that list directly, so the adapter and the owner share one page list.
 */
package com.ralnenix.common.liveroom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

final class RankPagerAdapter extends FragmentPagerAdapter {

    protected FragmentManager fragmentManager;
    final RankTabFragment owner;

    public RankPagerAdapter(RankTabFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;

        this.fragmentManager = fm;
        owner.pages = new ArrayList();

        for (int i = 0; i < 2; i++) {
            owner.pages.add(owner.createPage(i));
        }

    }

    @Override
    public int getCount() {

        return owner.pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) owner.pages.get(position);
    }

}
