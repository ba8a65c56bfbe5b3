/*
 * Callback RequestTask invokes from onPreExecute, before anything is fetched.
 */
package com.ralnenix.karaoke.net;

public interface StartListener {

  public void onStart();
}
