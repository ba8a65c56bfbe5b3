package com.ralnenix.common.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NotificationReceiver extends BroadcastReceiver
{
    /**
     * 后台通知服务
     */
    final NotificationService service;

    NotificationReceiver(NotificationService service)
    {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, final Intent intent)
    {
        String action = null;
        if (intent != null)
        {
            action = intent.getAction();
        }

        // Putting the constant first means a null intent or action matches no branch.
        if ("com.ralnenix.karaoke.basebroadcast".equals(action))
        {
            // A missing extra defaults to -1 (0xFFFFFFFF) and falls to default. Only what 0 or 1
            // reloads the data.
            int type = intent.getIntExtra("what", 0xFFFFFFFF);
            switch (type)
            {
            case 0:
            case 1:
                service.reloadData();
                break;

            default:
                break;
            }
        }
        else if (Intent.ACTION_SCREEN_ON.equals(action))
        {
            // 屏幕点亮
            service.appVisible = true;
        }
        else if (Intent.ACTION_SCREEN_OFF.equals(action))
        {
            // 屏幕熄灭
            service.appVisible = false;
        }
    }
}
