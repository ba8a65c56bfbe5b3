/*
 * Wraps a support-library ViewPager as a ListBindable. createView builds it, and each method casts
 * getView() back to ViewPager to set the adapter and page listener or to read and move the current
 * page.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public final class ViewPagerWidget extends ListBindable {

    public ViewPagerWidget(Context context) {
        super(context);
    }

    @Override
    public final View createView(Context context) {
        return new ViewPager(context);
    }

    public final void enableAnimationCache() {
        ((ViewPager) getView()).setAnimationCacheEnabled(true);
    }

    public final void setAdapter3(PagerAdapter adapter) {
        ((ViewPager) getView()).setAdapter(adapter);
    }

    public final void setOnPageChangeListener2(ViewPager.OnPageChangeListener listener) {
        ((ViewPager) getView()).setOnPageChangeListener(listener);
    }

    public final int getCurrentItem2() {
        return ((ViewPager) getView()).getCurrentItem();
    }

    /**
     * The one-argument ViewPager.setCurrentItem animates the move once the pager has been laid
     * out, whereas setCurrentItemInstant and selectPage jump with no animation.
     */
    public final void setCurrentItem2(int position) {
        ((ViewPager) getView()).setCurrentItem(position);
    }

    /**
     * Counts the page views the pager holds as children right now. ViewPager keeps only the pages
     * near the current one, so getPageCount can be smaller than the adapter's getCount.
     */
    public final int getChildCount2() {
        return ((ViewPager) getView()).getChildCount();
    }

    public final void setCurrentItemInstant(int position) {
        ((ViewPager) getView()).setCurrentItem(position, false);
    }

    public final void setAdapter(PagerAdapter adapter) { setAdapter3(adapter); }
    public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) { setOnPageChangeListener2(listener); }
    public final int getCurrentItem() { return getCurrentItem2(); }
    public final void setCurrentItem(int position) { setCurrentItem2(position); }
    public final void selectPage(int position) { setCurrentItemInstant(position); }
    public final int getPageCount() { return getChildCount2(); }
}
