package com.ralnenix.common.notification;

import android.view.View;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.group.GroupHomePageAcitivity;

/**
 * Avatar tap handler. Rows with isGroup 1 open the group home page; all others open the user's
 * home page.
 */
final class ItemClickListener implements View.OnClickListener
{
    final NotificationItemView owner;
    final int isGroup;
    final int groupId;
    final String groupName;

    final int userId;
    final String nickname;

    /**
     * The item view passes "userid" for both groupId and userId, and "name" as groupName.
     */
    ItemClickListener(NotificationItemView owner, int isGroup, int groupId, String groupName, int userId, String nickname)
    {
        super();
        this.owner = owner;
        this.isGroup = isGroup;
        this.groupId = groupId;
        this.groupName = groupName;
        this.userId = userId;
        this.nickname = nickname;
    }

    @Override
    public final void onClick(View v)
    {
        if (isGroup == 1)
        {
            GroupHomePageAcitivity.start(owner.activity, groupId, groupName);
        }
        else
        {
            ChatOpener.openHomePage(owner.activity, userId, nickname);
        }
    }
}
