package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Closes the submit screen once the work-limit screen has opened over it.
 */
final class DelayedRedirect implements Runnable {
    final SubmitFinishedCallback owner;

    DelayedRedirect(SubmitFinishedCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ActivityTransition.finishWithAnimation(owner.fragment.getActivity());
    }
}
