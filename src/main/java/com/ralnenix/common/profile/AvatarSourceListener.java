/*
 * Maps a choice index to how the avatar is picked: 0 starts SelectCoverActivity for the current
 * user id with 1, 1 calls CropHelper.pickImage with 5, and any other index calls it with 0.
 */
package com.ralnenix.common.profile;

import com.ralnenix.common.activity.SelectCoverActivity;
import com.ralnenix.crop.CropHelper;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppSettings;

final class AvatarSourceListener implements ItemClickListener {

	final ProfileFragment fragment;

	AvatarSourceListener(ProfileFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int index) {
		if (index == 0) {
			SelectCoverActivity
					.start(fragment, AppSettings.settingsModel.getUserId(), 1);

		} else if (index == 1) {
			CropHelper.pickImage(fragment,
					5);
		} else {
			CropHelper.pickImage(fragment,
					0);
		}
	}
}
