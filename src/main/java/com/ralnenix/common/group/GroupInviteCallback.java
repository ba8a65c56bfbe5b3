/*
 * Handles the server reply for one entry of GroupApplyPassFragment's list. createParams sends only
 * the invite id under "groupInviteId". On success it dismisses the loading indicator, sets the
 * fragment's static flag from mode, removes the entry from the adapter, and finishes the screen
 * with an animation once the list is empty. On error it dismisses the indicator and shows the
 * server message.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class GroupInviteCallback implements ActionListener {
	final GroupApplyPassFragment fragment;
    final int mode;
    final JsonWrapper member;
    final int inviteId;
    
    GroupInviteCallback(final GroupApplyPassFragment fragment, final int mode, final JsonWrapper jsonWrapper, final int inviteId) {
        super();
        this.fragment = fragment;
        this.mode = mode;
        this.member = jsonWrapper;
        this.inviteId = inviteId;
    }

    @Override
    public final void onResponse(Object object, String message) {
        this.fragment.dismissLoading();
        // The flag is static on the fragment class, so it outlives this callback: mode 1 sets it
        // true, and every other mode sets it false.
        if (this.mode == 1) {
            GroupApplyPassFragment.enabled = true;
        } else {
            GroupApplyPassFragment.enabled = false;
        }
        // Removal goes by object. If the entry is no longer in the list, nothing is removed, and
        // the empty check below still runs.
        this.fragment.adapter.getData().remove(this.member);
        this.fragment.adapter.notifyDataChanged();
        if (this.fragment.adapter.getData().size() == 0) {
            ActivityTransition.finishWithAnimation(this.fragment.getActivity());
        }
    }
    
    @Override
    public final void onError2(String message) {
        this.fragment.dismissLoading();
        AppUtils.showToast(this.fragment.getActivity(), message);
    }
    
    @Override
    public final JsonWrapper createParams() {
        final JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putInt("groupInviteId", this.inviteId);
        return jsonWrapper;
    }
    
    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
    
    @Override
    public final void onFinish() {
    }
}
