package com.ralnenix.common.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnenix.karaoke.utils.AppUtils;

public class PushReceiver extends BroadcastReceiver {

	public PushReceiver() {
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
        if(null != context && !AppUtils.isModelMatch()) {
            Context appContext = context.getApplicationContext();
            appContext.startService(new Intent(appContext, NotificationService.class));
        }
	}

}
