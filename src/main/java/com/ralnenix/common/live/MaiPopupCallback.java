/*
 * Item listener for the menu opened from a row's action button. Index 0 deletes the selected entry
 * at once, with no confirmation, and index 1 prioritizes it only if userRole equals the logged-in
 * user id.
 */
package com.ralnenix.common.live;

import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppSettings;

final class MaiPopupCallback
        implements ItemClickListener
{
    final SingerQueueFragment owner;

    MaiPopupCallback(final SingerQueueFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final int index)
    {
        if (index == 0)
        {
            owner.deleteMai();
        }

        //主播置顶
        else if (index == 1)
        {
            if (owner.userRole == AppSettings.settingsModel.getUserId())
            {
                owner.prioritizeMai();
            }
        }
    }
}
