/*
 * Handles the reply to the group invite request. createParams sends groupid and the userids array.
 * Both the response and error handlers first dismiss the owner fragment's loading state. A result
 * of 1 shows a success toast and closes the activity with an animation, and an error shows the
 * message passed in.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class InviteRequestCallback implements ActionListener {
	final InviteFansFragment owner;
	final int groupId;
	final int[] userIds;

	InviteRequestCallback(InviteFansFragment fragment, int groupId, int[] userIds) {
		owner = fragment;
		this.groupId = groupId;
		this.userIds = userIds;
	}

	@Override
	public final void onResponse(Object response, String message) {
		owner.dismissLoading();
		JsonWrapper json = (JsonWrapper) response;
		// Any result other than 1 leaves the screen open with no message. The selection also stays
		// as it was, so the user can send again.
		if (json.getInt("result") == 1) {
			AppUtils.showToast(owner.getActivity(),
					AppUtils.getString2(owner.getActivity(), R.string.wo_ycgfsyq));
			ActivityTransition.finishWithAnimation(owner.getActivity());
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
		params.putInt("groupid", groupId);
		params.putObject("userids", userIds);
		return params;
	}

	@Override
	public final JsonWrapper createEmptyParams() {
		return null;
	}
}
