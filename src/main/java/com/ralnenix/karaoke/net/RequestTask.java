/*
 * Background step of a NetRequest. onPreExecute fires the start listener, and doInBackground
 * fetches params[1] followed by the JSON of params[2] through a retrying helper. The text then
 * passes through the optional resolver, and onPostExecute delivers it to the result listener.
 */
package com.ralnenix.karaoke.net;

import android.text.TextUtils;

import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HttpUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * Runs a request of a {@link NetRequest} in the background and hands the result to its listeners.
 */
final class RequestTask extends com.ralnenix.karaoke.utils.BackgroundTask {

  final NetRequest owner;
  /**
   * When set, each check in doInBackground returns an empty string, and onPostExecute skips the
   * listener.
   */
  boolean              cancelled = false;

  RequestTask(NetRequest netRequest) {
    super();
    this.owner = netRequest;
  }

  @Override
  protected final void onPostExecute(Object result) {
    String rl = (String) result;
    if (!this.cancelled && this.owner.resultListener != null) {
      this.owner.resultListener.onResult(rl);
    }
  }

  @SuppressWarnings({"unused"})
  @Override
  protected final Object doInBackground(Object[] params) {
    int timeout = (Integer) params[0];
    boolean enableCache = AppSettings.debugEnabled;
    String content = null;
    // params[4] must be numeric, or parseInt throws before any fetch.
    int type = Integer.parseInt(params[4].toString());

    if (this.cancelled) {
      return "";
    }

    if (TextUtils.isEmpty(content)) {
      boolean cache = true;
      // params[3] turns caching on or off; a missing or non-Boolean value falls back to true.
      if (params.length > 3) {
        try {
          cache = (Boolean) params[3];
        } catch (Exception e) {
          cache = true;
        }
      }
      content = HttpUtils.fetchWithRetry(this.owner.context, (String) params[1]
          + ((JsonWrapper) params[2]).toString(), cache);
    }

    if (this.cancelled) {
      return "";
    } else if (this.owner.resolver != null) {
      content = this.owner.resolver.resolve(content);
    }

    return content;
  }

  @Override
  protected final void onPreExecute() {

    if (this.owner.startListener != null) {
      this.owner.startListener.onStart();
    }
  }
}
