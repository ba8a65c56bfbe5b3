/*
 * Runs once the user confirms the unfollow prompt, sending the unfollow request (type 1) through
 * the profile fragment.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class UnfollowConfirmListener implements ConfirmAction {
    final UserHomeFragment owner;

    UnfollowConfirmListener(UserHomeFragment f) {
        owner = f;
    }

    @Override
    public final void onAction() {
        owner.uploadImageForType(1);
    }
}
