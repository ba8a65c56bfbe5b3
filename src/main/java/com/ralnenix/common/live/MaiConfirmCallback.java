/*
 * Runs the action confirmed in the choice dialog that MaiMenuCallback opens. When the fragment's
 * userRole equals the logged-in user id it deletes the selected entry, and otherwise it calls
 * changeMaiPosition.
 */
package com.ralnenix.common.live;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppSettings;

final class MaiConfirmCallback
        implements ConfirmAction
{
    final MaiMenuCallback owner;

    MaiConfirmCallback(final MaiMenuCallback owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAction()
    {
        if (owner.owner.userRole == AppSettings.settingsModel.getUserId())
        {
            owner.owner.deleteMai();
        } else
        {
            owner.owner.changeMaiPosition();
        }
    }
}
