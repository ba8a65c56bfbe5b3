package com.ralnenix.emoji.activity;

/**
 * Shows the progress ring from 0 on the UI thread when a GIF starts decoding.
 */
final class ShowBarRunnable implements Runnable {
   final GifViewWithBar bar;

   ShowBarRunnable(GifViewWithBar bar) {
      this.bar = bar;
   }

   @Override
   public final void run() {
      this.bar.setProgress(0);
   }
}
