/*
 * Runnable that sets the given bar's progress to 0 when run.
 */
package com.ralnenix.emoji.activity;

final class ResetProgressRunnable
  implements Runnable
{
  final GifViewWithBar bar;

  ResetProgressRunnable(GifViewWithBar paramGifViewWithBar)
  {
    this.bar = paramGifViewWithBar;
  }

  @Override
  public final void run() {
    this.bar.setProgress(0);
  }
}
