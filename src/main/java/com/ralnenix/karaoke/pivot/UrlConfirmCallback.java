package com.ralnenix.karaoke.pivot;

import com.ralnenix.karaoke.utils.AppUtils;

// Confirm action of a pushed message: opens its link in a browser.
final class UrlConfirmCallback implements ConfirmAction {
  final BaseActivityReceiver receiver;
  final String url;

  UrlConfirmCallback(BaseActivityReceiver receiver, String url) {
    this.receiver = receiver;
    this.url = url;
  }

  @Override
  public final void onAction() {
    AppUtils.openUrlInBrowser(receiver.activity, url);
  }
}
