/*
 * Handles the choice dialog for one blacklist entry. It keeps the user id and the list position,
 * and when the dialog's first item is picked it asks BlacklistFragment to remove that entry.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ItemClickListener;

final class BlacklistDeleteListener implements ItemClickListener
{

    final BlacklistFragment activity;
    final int userId;
    final int position;

    BlacklistDeleteListener(BlacklistFragment activity, int i, int j)
    {
        this.activity = activity;
        userId = i;
        position = j;
    }

    @Override
    public final void onItemClick(int i)
    {
        // BlacklistFragment builds this dialog with a single item, so 0 is the remove option and
        // any other index does nothing.
        switch(i)
        {
        case 0:
            activity.deleteBlacklistItem(userId, position);
            break;

        default:
            break;
        }
    }
}
