/*
 * Click handler that re-runs the fragment's key adjustment and moves the key bar to match.
 */
package com.ralnenix.common.work;

import android.view.View;

final class ResetClickListener implements View.OnClickListener{
	final WorkFragment owner;
	ResetClickListener(WorkFragment owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		owner.adjustKey();
		// Progress is keyOffset+500, so clamping at -500 keeps the progress at 0 or above.
		if (owner.keyOffset<-500) {
			owner.keyOffset=-500;
		}
		owner.musicVolumeBar.setSeekProgress(owner.keyOffset+500);
		owner.showKeyChange(owner.keyOffset);
	}
}
