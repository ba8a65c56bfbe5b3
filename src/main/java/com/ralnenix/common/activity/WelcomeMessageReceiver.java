/*
 * A broadcast receiver that acts on the welcome activity according to the integer extra "what". A
 * value of 2 shows a pushed message in a confirm dialog, and 5 requests the stored advertisement
 * image. Any other value, including a missing extra read as -1, is ignored. For popups, the "flag"
 * extra picks the dialog variant and sets dataPending, which WelcomeLinkCallback and
 * WelcomeReceiverCancelListener later clear.
 */
package com.ralnenix.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class WelcomeMessageReceiver extends BroadcastReceiver {
    final WelcomActivity activity;

    WelcomeMessageReceiver(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getIntExtra("what", -1)) {
            case 2:
                // show a pushed popup message
                int flag = intent.getIntExtra("flag", 0);
                final String url = intent.getStringExtra("url");

                // Flag 1 lets the user follow the link or continue, and a cancel goes to
                // WelcomeReceiverCancelListener. Flag 2 uses the save-and-finish callbacks
                // instead. Any other flag, including the default 0, shows nothing and leaves
                // dataPending unchanged.
                if (flag == 1) {
                    activity.dataPending = true;
                    activity.dialogBuilder.showConfirmDialog(intent.getStringExtra("msg"), new WelcomeLinkCallback(this, url), new ContinueCallback(this))
                            .setOnCancelListener(new WelcomeReceiverCancelListener(this));
                } else if (flag == 2) {
                    activity.dataPending = true;
                    activity.dialogBuilder.showConfirmDialog(intent.getStringExtra("msg"),
                            new SaveAndFinishCallback(this, url),
                            new FinishCallback(this)).setOnCancelListener(new FinishOnCancelListener(this));
                }

                break;
            case 5:
                // preload the advertisement image
                String adStr = AppSettings.getAd(activity.getApplicationContext());
                // The stored ad string is parsed as JSON, and only its "image" field is read.
                JsonWrapper adWrapper = new JsonWrapper(adStr);

                String imageUrl = adWrapper.getString("image");

                // An image value that is null or empty sends no request; otherwise the result goes
                // to a NoopVolleyListener.
                if (!TextUtils.isEmpty(imageUrl)) {
                    AppUtils.getImageLoader(context).get(imageUrl, new NoopVolleyListener(this));
                }
                break;
        }
    }
}
