/*
 * Request callback for GroupInviteFragment's MV privacy submit; it sends the MV id, a fixed
 * pwd_type of 2 and the comma-joined ids. onResponse reads nothing from the response. On any
 * response it shows a toast, sets GroupInviteFragment.mvSetDone, sets
 * UserSettings.pendingLoadPosition to 2 and closes the screen.
 */
package com.ralnenix.common.group;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.common.profile.UserSettings;

final class SetMvPrivacyCallback implements ActionListener {
    final GroupInviteFragment owner;
    final int mvId;
    final String userIds;
    SetMvPrivacyCallback(GroupInviteFragment pOwner, int pMvId, String pUserIds) {
        super();
        this.owner = pOwner;
        this.mvId = pMvId;
        this.userIds = pUserIds;
    }

    @Override
    public final JsonWrapper createParams() {
        final JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putInt("mvid", this.mvId);
        jsonWrapper.putInt("pwd_type", 2);
        // A single string such as "3,7,12", not an array as in the group invite.
        jsonWrapper.putObject("user", this.userIds);
        return jsonWrapper;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }

    @Override
    public final void onResponse(final Object o, final String s) {
        owner.dismissLoading();
        AppUtils.showToast(owner.getActivity(), AppUtils.getString2(owner.getActivity(), R.string.wo_szcg));
        GroupInviteFragment.mvSetDone = true;
        UserSettings.pendingLoadPosition = 2;
        ActivityTransition.finishWithAnimation(owner.getActivity());
    }

    @Override
    public final void onError2(final String s) {
        owner.dismissLoading();
        // Errors use an OK dialog instead of a toast, and the screen stays open.
        AppUtils.showOkDialog(owner.getActivity(), s);
    }

    @Override
    public final void onFinish() {
    }
}
