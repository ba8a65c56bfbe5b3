package com.ralnenix.common.notification;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class NotificationServiceConnection implements ServiceConnection
{
    final NotificationManager manager;

    NotificationServiceConnection(NotificationManager manager)
    {
        super();
        this.manager = manager;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        // The binder is always the in-process NotificationBinder. Setting manager.service here
        // enables every manager call.
        NotificationBinder binder = (NotificationBinder) service;
        this.manager.service = binder.getService();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
    }
}
