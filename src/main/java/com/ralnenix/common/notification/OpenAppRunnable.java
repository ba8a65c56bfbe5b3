package com.ralnenix.common.notification;

import android.content.Intent;

import com.ralnenix.common.activity.WelcomeKaraoke;
import com.ralnenix.karaoke.utils.UiHandler;

final class OpenAppRunnable implements Runnable
{
    /**
     * 后台通知服务
     */
    final NotificationService service;

    OpenAppRunnable(NotificationService service)
    {
        super();
        this.service = service;
    }

    @Override
    public final void run()
    {
        Intent intent = new Intent(service, WelcomeKaraoke.class);
        // NEW_TASK is required when starting an activity from a Service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
        // After opening the app, the service's refresh task is scheduled.
        UiHandler.postWithDelay(service.refreshTask);
    }
}
