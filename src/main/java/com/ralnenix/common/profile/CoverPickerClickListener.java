/*
 * Handles the choice made in the photo-source dialog opened by showPhotoPicker, routing it either
 * to the cover-selection screen or to the image picker.
 */
package com.ralnenix.common.profile;

import com.ralnenix.common.activity.SelectCoverActivity;
import com.ralnenix.crop.CropHelper;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppSettings;

final class CoverPickerClickListener implements ItemClickListener {

	CoverPickerClickListener(UserSettings owner) {
		this.owner = owner;
	}

	final UserSettings owner;

	@Override
	public final void onItemClick(int paramInt) {
		// Option 0 picks a request code from the first picking flag set, so onActivityResult can
		// tell the three cover targets apart; options 1 and 2 go to CropHelper, whose result
		// reaches the fallback branch there.
		switch (paramInt) {
		case 0:
			if (owner.pickingAlbumCover) {
				SelectCoverActivity.start(owner, AppSettings.settingsModel.getUserId(), 1000);
			} else if (owner.pickingUserCover) {
				SelectCoverActivity.start(owner, AppSettings.settingsModel.getUserId(), 1001);
			} else if (owner.pickingWorkCover) {
				SelectCoverActivity.start(owner, AppSettings.settingsModel.getUserId(), 1002);
			}
			break;
		case 1:
			CropHelper.pickImage(owner, 5);
			break;
		case 2:
			CropHelper.pickImage(owner, 0);
			break;
		}
	}
}
