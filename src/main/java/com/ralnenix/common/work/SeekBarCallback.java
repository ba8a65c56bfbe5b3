/*
 * Share-menu callbacks: picking an item saves the work and uploads it with that share type, while
 * cancelling only saves it.
 */
package com.ralnenix.common.work;

import com.ralnenix.common.widget.ShareActionListener;

final class SeekBarCallback implements ShareActionListener{
	@Override
	public void onItemSelected(int value) {
		owner.playMode=3;
		owner.shareType=value;
		owner.saveWork(index);
		owner.startUpload(value, true);
	}
	final WorkFragment owner;
	final int index;
	SeekBarCallback(WorkFragment owner,int index){
		this.owner=owner;
		this.index=index;
	}
	@Override
	public void onCancel() {
		owner.saveWork(index);
	}
}
