/*
 * Forwards the pager's page selection to PagedFragment.selectPage, so swiping moves the tab
 * highlight and refreshes RefreshableFragment pages; scroll events are ignored.
 */
package com.ralnenix.common.activity.base;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PagedFragment owner;

	PageChangeListener(final PagedFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		owner.selectPage(position);
	}
}
