/*
 * Builds the tab strip and pager in setupViews after BaseListFragment's title bar, placing the
 * strip below the bar and the pager below the strip. The adapter creates all pages at once. A page
 * chosen by swipe goes through selectPage, and one chosen by tab goes through onTabSelected.
 */
package com.ralnenix.common.activity.base;

import android.support.v4.app.Fragment;

import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.ViewPagerWidget;
import com.ralnenix.common.ui.list.TabBar2;
import com.ralnenix.common.ui.list.TabListener;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.List;

/**
 * Title bar, tab strip and swipeable pager of child fragments. Tabs and pages stay in step through
 * onTabSelected and PageChangeListener.
 */
public abstract class PagedFragment extends BaseListFragment implements
		TabListener {

	protected ViewPagerWidget pager;
	protected List pages = null;
	protected int pageTop;
	protected TabBar2 tabBar;

	protected abstract int getPageCount();

	/**
	 * create the fragment
	 *
	 * @param index
	 * @return
	 */
	protected abstract Fragment createPage(int index);

	protected abstract String[] getTitles();

	@Override
	protected void initMainView() {
		super.initMainView();
		this.mainView.setTitle(AppUtils.getString2(getActivity(), R.string.gyhc));
	}

	protected void selectPage(int index) {
		// Guards calls that arrive before setupViews has made the tab bar and the adapter has
		// filled pages.
		if (tabBar == null || pages == null) {
			return;
		}
		tabBar.selectTab(index);
		final Fragment page = (Fragment) pages.get(index);
		// Only RefreshableFragment pages are refreshed on selection.
		if (page instanceof RefreshableFragment) {
			((RefreshableFragment) page).refresh2();
		}
	}

	@Override
	protected final void setupViews() {
		super.setupViews();

		tabBar = new TabBar2(getActivity(), getPageCount(), this);
		tabBar.setTabTexts(getTitles());
		// The tab strip is 150 scaled to the width; at 1080 wide, the pager starts at 145 plus
		// 150, which is 295.
		pageTop = screenWidth * 150 / 1080;
		tabBar.setMargins(0, titleBarHeight, screenWidth, pageTop);
		contentView.addChildWidget((ListBindable) tabBar);

		pager = new ViewPagerWidget(getActivity());
		pager.setSizeDp(-1, -1);
		pager.marginTop = titleBarHeight + pageTop;
		pager.setId(255);
		contentView.addChildWidget(pager);
		pager.setAdapter3(new MainPagerAdapter(this, getChildFragmentManager()));
		pager.enableAnimationCache();

		pager.setOnPageChangeListener2(new PageChangeListener(this));
	}

	@Override
	public void onTabSelected(int index) {
		tabBar.selectTab(index);
		pager.setCurrentItemInstant(index);
	}
}
