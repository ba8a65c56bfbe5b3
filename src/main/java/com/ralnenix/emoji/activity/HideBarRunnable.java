package com.ralnenix.emoji.activity;

/**
 * Hides the progress ring on the UI thread once the GIF is decoded.
 */
final class HideBarRunnable implements Runnable {
   final GifViewWithBar bar;

   HideBarRunnable(GifViewWithBar bar) {
      this.bar = bar;
   }

   @Override
   public final void run() {
      this.bar.progressActive = false;
      this.bar.invalidate();
   }
}
