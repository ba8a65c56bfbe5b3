package com.ralnenix.common.notification;

/**
 * Runnable form of listener.onUnreadChanged(value), so the call can be deferred. The value is
 * passed unchanged.
 */
final class IntCallbackRunnable implements Runnable
{
    /**
     * 后台通知服务
     */
    final NotificationService service;

    final NotificationListener listener;
    final int value;

    IntCallbackRunnable(NotificationService service, NotificationListener listener, int value)
    {
        super();
        this.service = service;
        this.listener = listener;
        this.value = value;
    }

    @Override
    public final void run()
    {
        listener.onUnreadChanged(this.value);
    }
}
