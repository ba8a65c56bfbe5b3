/*
 * Decode callbacks: onStart, then onProgress with bytes read and the total, then onComplete.
 */
package com.ralnenix.emoji.activity;

public abstract interface GifProgressListener
{
  public abstract void onStart();

  public abstract void onProgress(long paramLong1, long paramLong2);

  public abstract void onComplete();
}
