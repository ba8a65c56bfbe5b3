/*
 * Sets the bar's progress to loaded * 100 / total, truncated; 512 of 2048 gives 25. Multiplying
 * first keeps small ratios from dropping to 0, and a zero total throws ArithmeticException.
 */
package com.ralnenix.emoji.activity;

final class ProgressUpdateRunnable
  implements Runnable
{
  final GifViewWithBar bar;
  final long loaded;
  final long total;

  ProgressUpdateRunnable(GifViewWithBar paramGifViewWithBar, long paramLong1, long paramLong2)
  {
    this.bar = paramGifViewWithBar;
    this.loaded = paramLong1;
    this.total = paramLong2;
  }

  @Override
  public final void run()
  {
    this.bar.setProgress((int)(100L * this.loaded / this.total));
  }
}
