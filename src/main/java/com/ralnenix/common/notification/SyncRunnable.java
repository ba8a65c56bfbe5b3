package com.ralnenix.common.notification;

import java.util.ArrayList;

/**
 * Hands fetched messages to the service. When start equals end, items go to one conversation named
 * by idText, which must parse as an int. Listeners are notified only when items is non-empty.
 * Otherwise both lists go to receiveMessagesInto.
 */
final class SyncRunnable implements Runnable
{
    /**
     * 后台通知服务
     */
    final NotificationService service;
    final int start;
    final int end;
    final String idText;
    final ArrayList items;
    final ArrayList otherItems;

    SyncRunnable(NotificationService service, int start, int typeCode, String typeName, ArrayList items, ArrayList otherItems)
    {
        super();
        this.service = service;
        this.start = start;
        this.end = typeCode;
        this.idText = typeName;
        this.items = items;
        this.otherItems = otherItems;
    }

    @Override
    public final void run()
    {
        if (this.start == this.end)
        {
            service.receiveMessages(Integer.parseInt(this.idText), this.items, this.end);
            if (this.items.size() > 0)
            {
                service.notifyListeners(0);
            }
        }
        else
        {
            service.receiveMessagesInto(this.otherItems, this.start, this.items, this.end);
        }
    }
}
