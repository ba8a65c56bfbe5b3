/*
 * A confirm action that opens a fixed APK download address in the browser and then finishes the
 * welcome activity.
 */
package com.ralnenix.common.activity;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;

final class WelcomeUpdateDownloadCallback implements ConfirmAction {
    final WelcomActivity activity;

    WelcomeUpdateDownloadCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        String downloadUrl = "http://downloads.example/update/android/app.apk";
        AppUtils.openUrlInBrowser(activity, downloadUrl);
        activity.finish();
    }
}
