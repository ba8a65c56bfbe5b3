/*
 * Lets a caller set start, result and resolver callbacks and then launch a RequestTask that
 * fetches a URL followed by JSON parameters. Set the listeners before calling request, because the
 * task reads them when it starts and when it finishes.
 */
package com.ralnenix.karaoke.net;

import android.app.Activity;
import android.content.Context;

import com.ralnenix.karaoke.utils.JsonWrapper;

public final class NetRequest {

  Context           context;
  StartListener      startListener;
  ResultListener     resultListener;
  UrlResolver  resolver;
  RequestTask   task = null;

  public NetRequest(Context context) {
    this.context = context;
  }

  /**
   * Keeps only the application context, so the request holds no reference to the Activity.
   */
  public NetRequest(Activity context) {
    this.context = context.getApplicationContext();
  }

  public final void request (int timeout, String url, JsonWrapper params) {
    this.task = new RequestTask(this);
    // Each call starts a new task with caching off and a type of 0.
    this.task.execute(timeout, url, params, false, 0);
  }

  public final void setResultListener(ResultListener listener) {
    this.resultListener = listener;
  }

  public final void setResolver(UrlResolver resolver) {
    this.resolver = resolver;
  }

  public final void setStartListener(StartListener listener) {
    this.startListener = listener;
  }
}
