/*
 * Listens for the app's base broadcast on behalf of one BaseActivity and acts on the integer
 * "what" extra. For "what" 1 and 2 it can ask the activity to show a confirm dialog built from the
 * "msg" and "url" extras. With flag 2, the cancel action finishes the activity.
 */
package com.ralnenix.karaoke.pivot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BaseActivityReceiver extends BroadcastReceiver {
  final BaseActivity activity;

  BaseActivityReceiver(BaseActivity activity) {
    this.activity = activity;
  }

  // Handles "what": 0 resets, 1 resets and re-initializes settings, then
  // continues into 2, which shows a dialog chosen by the "flag" extra.
  @Override
  public final void onReceive(Context context, Intent intent) {
    // A broadcast without "what" reads -1 and falls to the default branch, doing nothing.
    int what = intent.getIntExtra("what", -1);
    switch (what) {
      case 0:
        BaseActivity.reset();
        return;
      case 1:
        BaseActivity.reset();
        com.ralnenix.karaoke.utils.AppSettings.initialize(activity.getApplicationContext());
      case 2:
        // With "flag" absent (0) or any value other than 1 or 2, no dialog is shown. A missing
        // "url" extra arrives as null.
        int flag = intent.getIntExtra("flag", 0);
        String url = intent.getStringExtra("url");
        if (flag == 1) {
          activity.showDialog(intent.getStringExtra("msg"), new UrlConfirmCallback(this, url), new NoopCallback(this));
        } else if (flag == 2) {
          activity.showDialog(intent.getStringExtra("msg"), new ForcedUrlConfirmCallback(this, url), new FinishCallback(this));
        }
        return;
      default:
        return;
    }
  }
}
