/*
 * Three-page gift screen for userId. initMainView sets the title, getTitles names the tabs, and
 * createPage builds one list fragment per position and copies userId into it. userId must be set
 * before any page is created, because it is copied into each page at creation.
 */
package com.ralnenix.common.me.gift;

import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.RefreshableFragment;
import com.ralnenix.common.activity.base.PagedFragment;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;

public final class GiftPagerFragment extends PagedFragment {
	public int userId;
	GiftLibraryFragment libraryFragment;
	GiftExpenseFragment expenseFragment;
	GiftCoinFragment coinFragment;

	@Override
	protected final void initMainView() {
		super.initMainView();
		// The title differs when the viewed user is the logged-in user from AppSettings.
		if (userId == AppSettings.settingsModel.getUserId()) {
			mainView.setTitle(getResources().getString(R.string.my_gift));
		} else {
			mainView.setTitle(AppUtils.getString2(this.getActivity(), R.string.wo_tdlw));
		}

	}

	@Override
	protected final String[] getTitles() {
		return new String[]{this.getActivity().getString(R.string.my_gift_nearly), this.getActivity().getString(R.string.my_gift_expense), this.getActivity().getString(R.string.my_gift_library)};
	}

	@Override
	protected final Fragment createPage(int position) {
		RefreshableFragment fragment;
		// Position 2 gets the library list and 0 the expense list; any other position, which is 1
		// with three pages, gets the coin list.
		if (position == 2) {
			libraryFragment = new GiftLibraryFragment();
			libraryFragment.userId = userId;
			fragment = libraryFragment;
		} else if (position == 0) {
			expenseFragment = new GiftExpenseFragment();
			expenseFragment.userId = userId;
			fragment = expenseFragment;
		} else {
			coinFragment = new GiftCoinFragment();
			coinFragment.userId = userId;
			fragment = coinFragment;
		}

		return fragment;

	}

	@Override
	protected final int getPageCount() {
		return 3;
	}

	@Override
	public final void goBack() {
		// Result code 1004 is set before the base goBack runs, so it is already in place for the
		// screen that started this one for a result.
		this.getActivity().setResult(1004);
		super.goBack();
	}
}
