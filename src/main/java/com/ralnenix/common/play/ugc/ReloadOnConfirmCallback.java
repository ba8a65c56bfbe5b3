/*
 * Like ReloadOnCancelCallback, its onAction just executes the profile view's
 * deleteAttentionLoader.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.karaoke.pivot.ConfirmAction;

class ReloadOnConfirmCallback implements ConfirmAction {
    UserProfileView owner;

    ReloadOnConfirmCallback(UserProfileView profile) {
        owner = profile;
    }

    @Override
    public void onAction() {
        owner.deleteAttentionLoader.execute();
    }
}
