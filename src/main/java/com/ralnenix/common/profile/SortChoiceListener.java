/*
 * Maps dialog positions 0, 1 and 2 to the owner's sortType 1, 2 and 3, then clears and reloads the
 * list. Any other position still triggers the reload.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ItemClickListener;

final class SortChoiceListener implements ItemClickListener {
	final AttentionListActivity owner;
		
	SortChoiceListener(AttentionListActivity f) {
		owner = f;
	}
		
	@Override
	public final void onItemClick(int pos) {
		if(pos == 0){
			owner.sortType = 1;
		}else if(pos == 1){
			owner.sortType = 2;
		}else if(pos == 2){
			owner.sortType = 3;
		}
		owner.listView.clearData();
		owner.listView.loadData();
	}
	
}
