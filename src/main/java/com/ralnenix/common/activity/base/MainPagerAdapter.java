/*
 * Pager adapter that builds every page up front. The constructor replaces the owner's pages list
 * with getPageCount fragments from createPage, and getCount and getItem read that list, as
 * PagedFragment.selectPage does.
 */
package com.ralnenix.common.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

final class MainPagerAdapter extends FragmentPagerAdapter {
	final PagedFragment owner;

	protected FragmentManager fragmentManager;

	public MainPagerAdapter(final PagedFragment fragment,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.owner = fragment;
		this.fragmentManager = fragmentManager;
		owner.pages = new ArrayList();
		for (int i = 0; i < owner.getPageCount(); i++) {
			owner.pages.add(owner.createPage(i));
		}
	}

	@Override
	public final int getCount() {
		return owner.pages.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return (Fragment) owner.pages.get(position);
	}
}
