/*
 * Confirm action for PublishResultCallback's result -301 prompt; it starts the phone check screen
 * from the FlowerDialog's activity with false and the settings source.
 */
package com.ralnenix.common.widget;

import com.ralnenix.common.profile.RalnenixPhoneCheckActivity;
import com.ralnenix.karaoke.utils.AppSettings;

/** Starts the phone check screen. */
final class PhoneCheckAction implements com.ralnenix.karaoke.pivot.ConfirmAction {

    final PublishResultCallback parent;

    PhoneCheckAction(PublishResultCallback parent) { this.parent = parent; }

    @Override
    public final void onAction() {
        // Integer.parseInt throws NumberFormatException if the source is not a decimal integer.
        RalnenixPhoneCheckActivity.start(parent.owner.activity,
            false,
            Integer.parseInt(AppSettings.settingsModel.getSource()));
    }
}
