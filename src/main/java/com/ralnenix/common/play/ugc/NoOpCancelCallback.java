/*
 * A ConfirmAction whose onAction does nothing, so choosing it triggers no further work.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class NoOpCancelCallback implements ConfirmAction {
    UserProfileView owner;

    NoOpCancelCallback(UserProfileView profile) {
        owner = profile;
    }

    @Override
    public void onAction() {
    }
}
