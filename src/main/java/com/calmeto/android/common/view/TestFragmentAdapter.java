/*
 * Supplies one ViewPager page per entry of payModes. Each page is titled with that entry and shows
 * a TestFragment listing the row of payModeLists at the same index, so payModeLists needs at least
 * as many rows as payModes.
 */
package com.calmeto.android.common.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TestFragmentAdapter extends FragmentPagerAdapter {
    protected String[] mPayModes = null;
    protected String[][] mPayModeLists = null;
    private ItemClickListener mListener = null;

    public TestFragmentAdapter(FragmentManager fm, String[] payModes, String[][] payModeLists, ItemClickListener listener) {
        super(fm);
        mPayModes = payModes;
        mPayModeLists = payModeLists;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mPayModes.length;
    }

    @Override
    public Fragment getItem(int position) {
        return new TestFragment(mPayModeLists[position], mListener);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo folds any position back into range; with three modes, position 4 gives title
        // 1.
        return (mPayModes[position % mPayModes.length]);
    }
}
