/*
 * Callback RequestTask invokes with the final response text unless the task was cancelled.
 */
package com.ralnenix.karaoke.net;

public interface ResultListener {

   public void onResult(String data);
}
