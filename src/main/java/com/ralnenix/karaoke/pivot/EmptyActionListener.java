/*
 * No-op ActionListener: callbacks do nothing, createParams returns a new empty JsonWrapper and
 * createEmptyParams returns null.
 */
package com.ralnenix.karaoke.pivot;

import com.ralnenix.karaoke.utils.JsonWrapper;

public class EmptyActionListener implements ActionListener {
  public EmptyActionListener() { }

  @Override public void onResponse(Object data, String rawJson) { }
  @Override public void onError2(String message) { }
  @Override public final void onFinish() { }
  @Override public JsonWrapper createParams() { return new JsonWrapper(); }
  /**
   * Final, so every subclass also returns null here.
   */
  @Override public final JsonWrapper createEmptyParams() { return null; }
}
