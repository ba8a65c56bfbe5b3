/*
 * Like NoOpCancelCallback, a ConfirmAction that holds the profile view and has an empty onAction.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.karaoke.pivot.ConfirmAction;

class NoOpConfirmCallback implements ConfirmAction {
    UserProfileView owner;

    NoOpConfirmCallback(UserProfileView profile) {
        owner = profile;
    }

    @Override
    public void onAction() {
    }
}
