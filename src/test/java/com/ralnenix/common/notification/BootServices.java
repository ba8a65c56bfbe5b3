package com.ralnenix.common.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.download.DownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Test support: the phone the start runs on (Wi-Fi, free space on the data partition) and the two
 * services the splash binds (the message service and the download service), created as the system
 * creates them for bindService, with the managers that bind them made afresh.
 */
public final class BootServices {
    public static NotificationService notificationService;
    public static DownloadService downloadService;

    public static void prepare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 131072, 131072);
        NotificationManager.instance = null;
        java.lang.reflect.Field controller = DownloadController.class.getDeclaredField("instance");
        controller.setAccessible(true);
        controller.set(null, null);
        notificationService = Robolectric.buildService(NotificationService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, NotificationService.class),
                new ComponentName(app, NotificationService.class), notificationService.onBind(null));
        downloadService = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), downloadService.onBind(null));
    }
}
