/*
 * Network callback for a visibility change of one work: createParams sends the work id and the new
 * visibility, and a successful reply writes that visibility into the item and redraws the current
 * list.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class MvPrivacyCallback implements ActionListener {
	MvPrivacyCallback(UserSettings owner, JsonWrapper item, int visibility, int id) {
		this.owner = owner;
		this.item = item;
		this.position = visibility;
		this.mvId = id;
	}

	final UserSettings owner;
	final JsonWrapper item;
	/**
	 * position holds the visibility value passed to the constructor, not a list index.
	 */
	final int position, mvId;

	@Override
	public final void onResponse(Object result, String action) {
		owner.dismissLoading();
		JsonWrapper response = (JsonWrapper) result;
		if (response.getInt("result") == 1) {
			// Only tabs 1 and 2 are redrawn; on any other tab the item is left unchanged.
			if (owner.currentTab == 1) {
				item.putInt("", position);
				owner.showMyWorks();
			} else if (owner.currentTab == 2) {
				item.putInt("", position);
				owner.showRecommendedTab();
			}
		}
	}

	@Override
	public final void onError2(String message) {
		owner.dismissLoading();
		AppUtils.showToast(owner.getActivity(), message);
	}

	@Override
	public final void onFinish() {
		
	}

	@Override
	public final JsonWrapper createParams() {
		JsonWrapper params = new JsonWrapper();
		params.putInt("mvid", mvId);
		params.putInt("", position);
		return params;
	}

	@Override
	public final JsonWrapper createEmptyParams() {
		return null;
	}

}
