/*
 * Request callback for the group invitation sent from GroupInviteFragment. It supplies the group
 * id and the selected id array as parameters. Afterwards it clears the loading dialog and, only
 * when the response's result is 1, confirms with a toast and closes the screen.
 */
package com.ralnenix.common.group;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class InviteCallback implements ActionListener {
    final GroupInviteFragment owner;
    final int[] userIds;
    InviteCallback(GroupInviteFragment pOwner, int[] pUserIds) {
        super();
        this.owner = pOwner;
        this.userIds = pUserIds;
    }

    @Override
    public final JsonWrapper createParams() {
        final JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putInt("groupid", this.owner.groupId);
        jsonWrapper.putObject("userids", this.userIds);
        return jsonWrapper;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }

    @Override
    public final void onResponse(final Object o, final String s) {
        this.owner.dismissLoading();
        // Any other result dismisses only the loading dialog and leaves the screen and selection
        // as they were.
        if (((JsonWrapper) o).getInt("result") == 1) {
            AppUtils.showToast(this.owner.getActivity(), AppUtils.getString2(this.owner.getActivity(), R.string.wo_yqyfc));
            ActivityTransition.finishWithAnimation(this.owner.getActivity());
        }
    }

    @Override
    public final void onError2(final String s) {
        this.owner.dismissLoading();
        // The error text is shown as given, and the screen stays open.
        AppUtils.showToast(this.owner.getActivity(), s);
    }

    @Override
    public final void onFinish() {
    }
}
