/*
 * A ConfirmAction that runs the profile view's deleteAttentionLoader when chosen.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class ReloadOnCancelCallback implements ConfirmAction {
    UserProfileView owner;

    ReloadOnCancelCallback(UserProfileView profile) {
        owner = profile;
    }

    @Override
    public void onAction() {
        owner.deleteAttentionLoader.execute();
    }
}
