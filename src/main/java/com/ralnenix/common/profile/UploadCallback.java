/*
 * Callback for the four image-update requests sent by uploadImageForType; requestType selects both
 * the parameters built in createParams and how a successful reply updates the header view, the
 * stored settings or the selected work. Type 1 changes a work's cover, 2 the profile cover, 3 the
 * head image from an uploaded file, and 4 the head image from a header id picked on the cover
 * screen.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class UploadCallback implements ActionListener {
	final UserSettings owner;
	final int requestType;

	UploadCallback(UserSettings owner, int type) {
		this.owner = owner;
		this.requestType = type;
	}

	@Override
	public final void onResponse(Object result, String action) {
		owner.dismissLoading();
		JsonWrapper response = (JsonWrapper) result;
		if (response.getInt("result") == 1) {
			// Cases 1 to 3 clear the picking flag they served, since onResult and onActivityResult
			// route later images by the first flag still set.
			switch (requestType) {
			case 2:
				owner.pickingAlbumCover = false;
				String cover = response.getString("cover");

				owner.headerView.setCoverImage(cover);
				AppSettings.settingsModel.setCover(cover);
				break;
			case 3:
				owner.pickingUserCover = false;
				// Type 3 uses the small image URL kept on the owner by onResult, not a value from
				// the reply.
				owner.headerView.setHeadImage(owner.smallCoverUrl);
				AppSettings.settingsModel.setHeadImage(owner.smallCoverUrl);
				break;
			case 4:
				String id = response.getString("");
				AppSettings.settingsModel.setHeadImage(id);

				owner.headerView.setHeadImage(id);
				break;
			case 1:
				owner.pickingWorkCover = false;
				// The new cover is written into the selected item so the redrawn list shows it
				// without a refetch.
				owner.selectedItem.putObject("image_url", owner.workCoverUrl);
				if (owner.currentTab == 1) {
					owner.showMyWorks();
				} else if (owner.currentTab == 2) {
					owner.showRecommendedTab();
				}
				break;
			}
		}
	}

	@Override
	public final void onError2(String message) {
		owner.dismissLoading();
	}

	@Override
	public final void onFinish() {
		
	}

	@Override
	public final JsonWrapper createParams() {
		JsonWrapper params = new JsonWrapper();
		if (requestType == 4) {
			params.putInt("", owner.headerId);
		} else if (requestType == 2) {
			params.putObject("imageurl", owner.coverUrl);
		} else if (requestType == 3) {
			params.putObject("imageurl",
					owner.smallCoverUrl);
		} else if (requestType == 1) {
			params.putInt("", owner.selectedItemId);
			params.putObject("imageurl",
					owner.workCoverUrl);
		}
		return params;
	}

	@Override
	public final JsonWrapper createEmptyParams() {
		return null;
	}
}
