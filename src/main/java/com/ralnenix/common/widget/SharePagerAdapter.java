/*
 * Feeds the owner's prebuilt pageViews to the ViewPager, adding and removing the same view objects
 * by position instead of creating new ones.
 */
package com.ralnenix.common.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class SharePagerAdapter extends PagerAdapter {

	final ChoiceDialog owner;

	protected SharePagerAdapter(ChoiceDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) this.owner.pageViews.get(position));
	}

	@Override
	public final int getCount() {
		return this.owner.pageViews.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) this.owner.pageViews.get(position));
		return this.owner.pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is the match test.
		return view == object;
	}

	

}
