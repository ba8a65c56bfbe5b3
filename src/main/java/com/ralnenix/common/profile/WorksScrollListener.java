/*
 * Shows the overlay tab bar whenever the first visible row of the works list is not row 0, and
 * hides it while row 0 is at the top.
 */
package com.ralnenix.common.profile;

import android.widget.AbsListView;

final class WorksScrollListener implements AbsListView.OnScrollListener {
	
	WorksScrollListener(UserSettings owner) {
		this.owner = owner;
	}

	final UserSettings owner;

	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {

	}

	@Override
	public final void onScroll(AbsListView paramAbsListView,
			int paramInt1, int paramInt2, int paramInt3) {
		if (paramInt1 == 0) {
			owner.listTabBar.setVisible(false);
		} else {
			owner.listTabBar.setVisible(true);
		}
	}

}
