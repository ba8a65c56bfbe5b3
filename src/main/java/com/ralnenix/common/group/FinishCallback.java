/*
 * Confirm action tied to a GroupApplyPassFragment; once confirmed, it closes that fragment's
 * activity with the shared finish animation.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.ActivityTransition;

final class FinishCallback implements ConfirmAction {
    final GroupApplyPassFragment owner;
    FinishCallback(GroupApplyPassFragment pOwner) {
        super();
        this.owner = pOwner;
    }

    @Override
    public final void onAction() {
        ActivityTransition.finishWithAnimation(this.owner.getActivity());
    }
}
