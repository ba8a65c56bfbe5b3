package com.ralnenix.common.notification;

/**
 * 通知状态监听器
 */
public interface NotificationListener
{
    /**
     * onVisibilityChanged is only called with true, by TrueCallbackRunnable.
     */
    public void onStateChanged(boolean flag);
    public void onUnreadChanged(int unread);
    public void onVisibilityChanged(boolean visible);
}
