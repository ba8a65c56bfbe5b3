package com.ralnenix.common.notification;

import android.content.Context;
import android.content.Intent;

import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

/**
 * 通知管理器
 */
public final class NotificationManager
{

    /**
     * Null until the service binds. Every method checks it and does nothing, or returns false or
     * 0, until then.
     */
    NotificationService service;

    static NotificationManager instance;

    /**
     * Created lazily on first call. Only the application context is kept, so the manager holds no
     * activity.
     */
    public static NotificationManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new NotificationManager(context.getApplicationContext());
        }
        return instance;
    }

    private NotificationManager(Context context)
    {
        // Starting the service before binding keeps it running beyond this binding. 0x0001 is
        // Context.BIND_AUTO_CREATE.
        context.startService(new Intent(context, NotificationService.class));
        Intent intent = new Intent(context, NotificationService.class);
        context.bindService(intent, new NotificationServiceConnection(this), 0x0001);
    }

    public final void removeNotification(int userId)
    {
        if (service != null)
        {
            service.removeConversationByUser(userId);
        }
    }

    public final void addNotification(int uid, JsonWrapper json)
    {
        if (service != null)
        {
            service.receiveMessage(uid, json);
        }
    }

    /**
     * Reloads the service's data; this method clears nothing itself.
     */
    public final void clearAll()
    {
        if (service != null)
        {
            service.reloadData();
        }
    }

    public final void removeListener(NotificationListener listener)
    {
        if (service != null)
        {
            service.removeListener(listener);
        }
    }

    public final void notifyServer(String json)
    {
        if (service != null)
        {
            service.setFriendCircle(json, false);
        }
    }

    public final boolean isRunning()
    {
        if (service == null)
        {
            return false;
        }
        return service.isShopOpened();
    }
    
    public final boolean isConnected()
    {
        if (service == null)
        {
            return false;
        }
        return service.isFriendCircle();
    }
    
    /**
     * Starts the service on its own, so it keeps polling after the UI has gone.
     */
    public final void startNotifications(Context context)
    {
        context.startService(new Intent(context, NotificationService.class));
    }

    /**
     * Does nothing while the service is unbound.
     */
    public final void stop(Context context)
    {
        if (service != null)
        {
            service.unregisterPushReceiver();
            context.stopService(new Intent(context, NotificationService.class));
            return;
        }
    }

    public final void addListener(NotificationListener listener)
    {   
        if (service != null)
        {
            service.addListener(listener);
        }
    }


    /**
     * Marks every conversation read. Does nothing while the service is unbound.
     */
    public final void clearUnread()
    {
        if (service != null)
        {
            ArrayList conversations = new ArrayList(service.getConversations());
            for (int i = 0; i < conversations.size(); i++)
            {
                service.markRead(((JsonWrapper) conversations.get(i)).getInt("userid"));
            }
        }
    }

    /**
     * Total unread across all conversations, e.g. 3 + 0 + 12 = 15. Returns 0 when unbound.
     */
    public final int getUnreadCount()
    {
        int count = 0;
        if (service != null)
        {
            ArrayList conversations = service.getConversations();
            for (int i = 0; i < conversations.size(); i++)
            {
                JsonWrapper object = (JsonWrapper)conversations.get(i);
                int unread = object.getInt("unread");
                count += unread;
            }
        }
        return count;
    }


}
