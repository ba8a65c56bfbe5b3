/*
 * Pager adapter that serves the views GuideFragment built in advance instead of creating new ones.
 * instantiateItem adds the stored view to the container and returns that view as the page key.
 * destroyItem removes it again, so isViewFromObject only needs an identity check.
 */
package com.ralnenix.common.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class GuidePagerAdapter extends PagerAdapter {
	
	final GuideFragment guideFragment;

    GuidePagerAdapter(GuideFragment guideFragment) {
        this.guideFragment = guideFragment;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) guideFragment.pageViews.get(position % guideFragment.pageViews.size()));
    }

    @Override
    public final int getCount() {
        // Equals the size of pageViews once onCreate has run, so the modulo lookups map each
        // position to itself.
        return guideFragment.guideImages.length;
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        View view = (View) guideFragment.pageViews.get(position % guideFragment.pageViews.size());
        ((ViewGroup) container).addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView == paramObject;
    }
}
