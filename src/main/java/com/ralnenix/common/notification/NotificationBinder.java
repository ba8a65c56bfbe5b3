package com.ralnenix.common.notification;

import android.os.Binder;

/**
 * 通知Binder
 */
public final class NotificationBinder extends Binder
{

    /**
     * Local binder: callers in the same process get the service object directly.
     */
    final NotificationService service;

    public NotificationBinder(NotificationService service)
    {
        super();
        this.service = service;
    }

    public final NotificationService getService()
    {
        return this.service;
    }
}
