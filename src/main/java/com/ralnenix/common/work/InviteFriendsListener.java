/*
 * When triggered, opens the friend-selection screen from the owner's activity and passes it the
 * user id held in the global AppSettings settings model.
 */
package com.ralnenix.common.work;

import com.ralnenix.common.group.SelectAttentionFriendsAcitivity;
import com.ralnenix.common.widget.Callback;
import com.ralnenix.karaoke.utils.AppSettings;

final class InviteFriendsListener implements Callback {
    final BaseWorkActivity owner;

    InviteFriendsListener(BaseWorkActivity owner0) {
        owner = owner0;
    }
    @Override
    public void onAction() {
        SelectAttentionFriendsAcitivity.start(owner.getActivity(), AppSettings.settingsModel.getUserId());
    }
}
