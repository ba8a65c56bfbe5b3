package com.ralnenix.karaoke.pivot;

import com.ralnenix.karaoke.utils.AppUtils;

// Confirm action of a forced message (flag 2): opens its link in a browser and closes the screen,
// as the cancel action does.
final class ForcedUrlConfirmCallback implements ConfirmAction {
  final BaseActivityReceiver receiver;
  final String url;

  ForcedUrlConfirmCallback(BaseActivityReceiver receiver, String url) {
    this.receiver = receiver;
    this.url = url;
  }

  @Override
  public final void onAction() {
    AppUtils.openUrlInBrowser(receiver.activity, url);
    receiver.activity.finish();
  }
}
