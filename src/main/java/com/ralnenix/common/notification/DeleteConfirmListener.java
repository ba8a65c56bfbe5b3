package com.ralnenix.common.notification;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * Runs when the delete dialog is confirmed and removes one conversation through the service.
 */
final class DeleteConfirmListener implements ConfirmAction
{
    /**
     * 消息适配器
     */
    final NotificationAdapter adapter;
    final JsonWrapper item;

    DeleteConfirmListener(NotificationAdapter adapter, JsonWrapper item)
    {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onAction()
    {
        NotificationManager manager = NotificationManager.getInstance(adapter.host.getActivity());
        JsonWrapper item = this.item;
        // When the service is not bound nothing is removed, but the list is still redrawn.
        if (manager.service != null)
        {
            manager.service.deleteConversation(item);
        }
        adapter.adapter.notifyDataSetChanged();
    }
}
