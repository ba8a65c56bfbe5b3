/*
 * Turns the filter dialog's row into the nearby list's sexFilter: row 0 gives 3, row 1 gives 1 and
 * row 2 gives 2. It then clears the list and loads it again, even for other rows, which leave
 * sexFilter unchanged.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ItemClickListener;

final class SexFilterListener implements ItemClickListener {
	
	final NearlyPersonFragment fragment;

	SexFilterListener(NearlyPersonFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int index) {
		switch (index) {
		case 0:
			fragment.sexFilter = 3;
			break;
		case 1:
			fragment.sexFilter = 1;
			break;
		case 2:
			fragment.sexFilter = 2;
			break;

		default:
			break;
		}
		fragment.list.clear();
		fragment.list.startLoad();
	}
}
