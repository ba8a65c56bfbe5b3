package com.ralnenix.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The APK download that an activity page's .apk link starts (DownLoadApkService with the link as
 * "url"): the system download manager gets the link, saved under its last path segment in
 * Downloads; its completion opens the package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {

    @Test
    public void apkLinkIsQueuedAndItsCompletionOpensTheInstaller() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, DownLoadApkService.class);
        start.putExtra("url", "http://127.0.0.1/files/karaoke-2.0.apk");
        DownLoadApkService service = Robolectric.buildService(DownLoadApkService.class, start).create().startCommand(0, 1).get();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        for (int i = 0; i < 300 && downloads.getRequestCount() == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://127.0.0.1/files/karaoke-2.0.apk", request.getUri().toString());
        assertTrue(request.getDestination().toString().endsWith("/karaoke-2.0.apk"));

        // The system reports the download done.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        done.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        app.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        Intent installer = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content://downloads/all_downloads/0", installer.getDataString());
    }
}
