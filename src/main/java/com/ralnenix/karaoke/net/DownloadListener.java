/*
 * Declares one no-argument callback, onComplete, for implementers to receive completion.
 */
package com.ralnenix.karaoke.net;

public interface DownloadListener {

  public void onComplete();
}
