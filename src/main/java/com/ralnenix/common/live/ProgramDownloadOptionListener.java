/*
 * Handles the choice from the download dialog that ProgramItemView opens for state -2. It sets the
 * bound model's mode from the chosen index and isMv, then starts the download.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.karaoke.pivot.ItemClickListener;

final class ProgramDownloadOptionListener implements ItemClickListener {
	final ProgramItemView owner;

	ProgramDownloadOptionListener(ProgramItemView programItemView) {
		this.owner = programItemView;
	}

	@Override
	public void onItemClick(int itemIndex) {
		ProgramModel model = (ProgramModel) owner.data;
		// Index 0 gives mode 1 for an MV and mode 0 otherwise, and index 1 gives mode 0. Any other
		// index keeps the current mode, yet the download still starts.
		if (itemIndex == 0 && model.isMv == 1) {
			model.mode = 1;
		} else if (itemIndex == 0 && model.isMv == 0) {
			model.mode = 0;
		} else if (itemIndex == 1) {
			model.mode = 0;
		}
		DownloadController.getInstance(owner.getContext()).download(model);
	}
}
