/*
 * Routes a choice from the head-image list dialog. Index 0 opens SelectCoverActivity for request
 * 1000, whose URL returns through onActivityResult. Indices 1 and 2 call CropHelper.pickImage with
 * argument 2 or 0.
 */
package com.ralnenix.common.group;

import com.ralnenix.common.activity.SelectCoverActivity;
import com.ralnenix.crop.CropHelper;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppSettings;

final class HeadImageSelectListener implements ItemClickListener {
	HeadImageSelectListener(final CreateGroupFragment createGroupFragment) {
		owner = createGroupFragment;
	}

	final CreateGroupFragment owner;

	@Override
	public final void onItemClick(final int which) {
		switch (which) {
		case 0: {
			SelectCoverActivity.start(owner, AppSettings.settingsModel.getUserId(), 1000);
			break;
		}
		case 1: {
			CropHelper.pickImage(owner, 2);
			break;
		}
		case 2: {
			CropHelper.pickImage(owner, 0);
			break;
		}
		}
	}
}
