/*
 * Keeps the title in step with swiping: each selected page sets it to the 1-based position over
 * the page count, e.g. position 0 of 4 shows "1 / 4". Scroll callbacks are ignored.
 */
package com.ralnenix.common.me.photo;

import android.support.v4.view.ViewPager;

final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener
{
    final PhotoPagerActivity owner;

    PhotoPageChangeListener(final PhotoPagerActivity photoPagerActivity)
    {
        this.owner = photoPagerActivity;
    }

    @Override
    public final void onPageScrollStateChanged(final int state)
    {
    }

    @Override
    public final void onPageScrolled(final int position,
                                     final float positionOffset, final int positionOffsetPixels)
    {
    }

    @Override
    public final void onPageSelected(final int position)
    {
        this.owner.mainView.setTitle(position + 1 + " / " + this.owner.pageViews.size());
    }
}
