package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * "Later" on the no-works dialog of the submit screen: there is nothing to submit, so the screen
 * closes.
 */
final class CancelAction implements ConfirmAction {
    final MvSelectFragment fragment;

    CancelAction(MvSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        ActivityTransition.finishWithAnimation(fragment.getActivity());
    }
}
