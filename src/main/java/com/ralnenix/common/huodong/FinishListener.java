/*
 * Confirm-dialog action that finishes the host activity of the given CreateActivityPage with the
 * transition animation.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.ActivityTransition;

final class FinishListener implements ConfirmAction {
    final CreateActivityPage fragment;

    FinishListener(CreateActivityPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        // Reads getActivity() when the action fires, not when the listener is built.
        ActivityTransition.finishWithAnimation(this.fragment.getActivity());
    }
}
