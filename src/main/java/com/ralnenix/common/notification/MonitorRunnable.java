package com.ralnenix.common.notification;

import android.text.TextUtils;

import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.libs.Karaoke;

final class MonitorRunnable implements Runnable
{
    /**
     * 后台通知服务
     */
    final NotificationService service;

    MonitorRunnable(NotificationService service)
    {
        super();
        this.service = service;
    }

    @Override
    public final void run()
    {
        // Polling loop that blocks in sleeps, so it must not run on the UI thread. It ends once
        // status is no longer 1.
        while (service.getStatus() == 1)
        {
            if (AppSettings.enableFlag)
            {
                // With push turned off, it waits 20 s and checks again without polling.
                if (!AppSettings.pushOpen)
                {
                    try
                    {
                        Thread.sleep(20000L);
                    }
                    catch (Exception e)
                    {
                    }
                    continue;
                }
                // Until initialized: init the library, wait 10 s, then read the user id into
                // syncState. A nonzero syncState enables polling.
                if ((service.syncState == 0) && (!service.initialized))
                {
                    Karaoke.init(service.getApplicationContext(), 0, 0);
                    try
                    {
                        Thread.sleep(10000L);
                    }
                    catch (Exception e)
                    {
                    }
                    service.syncState = AppSettings.getUserId(service.getApplicationContext());
                    service.onUserIdLoaded();
                }
                if (service.syncState != 0)
                {
                    // Request info is built only while it is still empty.
                    if (TextUtils.isEmpty(AppSettings.requestJson))
                    {
                        AppSettings.buildRequestInfo(service.getApplicationContext(), service.syncState);
                    }
                    service.requester.loadData(service.syncState + "");
                }
            }
            else if (AppSettings.login)
            {
                service.requester.loadData(AppSettings.settingsModel.getUserId() + "");
            }
            try
            {
                // An interrupt only cuts this sleep short; the loop keeps running.
                Thread.sleep(service.refreshInterval);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}
