/*
 * Item listener for the menu opened from the first row's live block. Index 0 asks for confirmation
 * in a choice dialog and leaves the action to MaiConfirmCallback. Index 1 prioritizes the selected
 * entry only when userRole equals the logged-in user id, and other indices do nothing.
 */
package com.ralnenix.common.live;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class MaiMenuCallback
        implements ItemClickListener
{
    final SingerQueueFragment owner;

    MaiMenuCallback(final SingerQueueFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final int index)
    {
        if (index == 0)
        {
            final ConfirmAction action = new MaiConfirmCallback(this);

            AppUtils.showChoiceDialog(owner.getActivity(), AppUtils.getString2(owner.getActivity(), R.string.live_nqdyscdgm), action, null);
        }
        else if (owner.userRole == AppSettings.settingsModel.getUserId())
        {
            if (index == 1)
            {
                owner.prioritizeMai();
            }
        }
    }
}
