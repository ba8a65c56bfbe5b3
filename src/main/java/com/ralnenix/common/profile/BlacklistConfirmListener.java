/*
 * Runs after the user confirms the blacklist prompt, sending the add-blacklist request (type 3)
 * through the profile fragment.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class BlacklistConfirmListener implements ConfirmAction {
    final BlacklistMenuListener owner;

    BlacklistConfirmListener(BlacklistMenuListener m) {
        owner = m;
    }

    @Override
    public final void onAction() {
        owner.owner.uploadImageForType(3);
    }
}
