package com.calmeto.android.common.view;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     * 
     * @param view View
     */
    public void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     * 
     * @param view View
     * @param initialPosition Initial position
     */
    public void setViewPager(ViewPager view, int initialPosition);

    /**
     * <p>
     * Set the current page of both the ViewPager and indicator. This is <strong>the</strong> method that should be used
     * to change the current page. For example, to swipe between pages with an animation.
     * </p>
     * <p>
     * Note that setting the currently displayed page as reported by {@link ViewPager#getCurrentItem()} does not currently set the
     * indicator to be the selected page.
     * </p>
     * 
     * @param item Item index to select
     */
    public void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     * 
     * @param listener New change listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    public void notifyDataSetChanged();
}
