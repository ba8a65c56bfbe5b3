/*
 * Confirm button for PublishResultCallback's result-2 prompt; it opens the account screen from the
 * FlowerDialog's activity, reached through the parent callback.
 */
package com.ralnenix.common.widget;

import com.ralnenix.common.profile.MyAccountActivity;

/** Opens the account screen. */
final class OpenAccountAction implements com.ralnenix.karaoke.pivot.ConfirmAction {

    final PublishResultCallback parent;

    OpenAccountAction(PublishResultCallback parent) { this.parent = parent; }

    @Override
    public final void onAction() {
        MyAccountActivity.start(parent.owner.activity);
    }
}
