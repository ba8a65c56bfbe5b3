/*
 * Runs the confirm button of the dialog that MvSelectFragment shows when its list fails to load.
 * With a nonzero limitType it opens the activity's work-limit screen, unless the login check
 * returns true, and then schedules a delayed step. With a limitType of 0 it clears the event hub
 * and goes back to MainActivity.
 */
package com.ralnenix.common.huodong;

import android.content.Intent;
import android.os.Handler;

import com.ralnenix.common.activity.MainActivity;
import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.ActivityTransition;

final class SubmitFinishedCallback implements ConfirmAction {
    final MvSelectFragment fragment;

    SubmitFinishedCallback(MvSelectFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onAction() {
        if (fragment.limitType != 0) {
            // When this returns true, neither the work-limit screen nor the delayed step runs.
            if (!LoginActivity.startIfLoggedOut(fragment.getActivity())) {
                ActivityWorkLimitActivity.openWorkLimit(fragment.getActivity(), fragment.activityId);
                // DelayedRedirect runs 500 ms later on the handler of the thread that calls
                // onAction.
                new Handler().postDelayed(new DelayedRedirect(this), 500);
            }
        } else {
            ActivityEventHub eventHub = ActivityEventHub.defaultHub();
            int clickActivityId = fragment.activityId;
            // The hub tells its screens to refresh (MainActivity opens its K-song tab) before the
            // jump to MainActivity; the id read above is not used after that.
            eventHub.clear();
            Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
            // CLEAR_TOP brings back a running MainActivity and closes the screens above it in its
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityTransition.startWithAnimation(fragment.getActivity(), intent);
            ActivityTransition.finishWithAnimation(fragment.getActivity());
        }
    }
}
