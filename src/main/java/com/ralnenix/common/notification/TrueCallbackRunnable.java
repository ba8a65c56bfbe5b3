package com.ralnenix.common.notification;

/**
 * Always reports visible: flag is fixed to true in the constructor. It calls onVisibilityChanged
 * on one listener.
 */
final class TrueCallbackRunnable implements Runnable
{
    /**
     * 后台通知服务
     */
    final NotificationService service;

    final NotificationListener listener;
    final boolean flag;

    TrueCallbackRunnable(NotificationService service, final NotificationListener listener)
    {
        super();
        this.service = service;
        this.listener = listener;
        this.flag = true;
    }

    @Override
    public final void run()
    {
        this.listener.onVisibilityChanged(this.flag);
    }
}
