package com.ralnenix.common.notification;

/**
 * Runnable form of listener.onStateChanged(flag), so the call can be deferred. The flag is passed
 * unchanged.
 */
final class BoolCallbackRunnable implements Runnable
{
    /**
     * 后台通知服务
     */
    final NotificationService service;

    final NotificationListener listener;
    final boolean flag;

    BoolCallbackRunnable(NotificationService service, NotificationListener listener, boolean flag)
    {
        super();
        this.service = service;
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public final void run()
    {
        this.listener.onStateChanged(this.flag);
    }
}
