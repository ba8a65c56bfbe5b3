/*
 * Applies a sort dialog choice to ActivityMvFragment. A different index becomes sortType, and the
 * list is cleared and reloaded; picking the current order does nothing.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ItemClickListener;

final class SortChangeListener implements ItemClickListener{ 
	final ActivityMvFragment mMvFragment;
	SortChangeListener(ActivityMvFragment MF){
		mMvFragment=MF;
	}
	@Override
	public void onItemClick(int index)
	{
		if (index != mMvFragment.sortType)
		{
			mMvFragment.sortType = index;
			mMvFragment.pullList.clearItems();
			mMvFragment.pullList.requestData();			
		}
	}
}
