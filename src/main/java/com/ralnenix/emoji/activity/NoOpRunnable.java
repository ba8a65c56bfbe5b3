package com.ralnenix.emoji.activity;

/**
 * Runnable bound to an EmojiPanel whose run does nothing.
 */
final class NoOpRunnable implements Runnable {
   final EmojiPanel owner;

   NoOpRunnable(EmojiPanel owner) {
      this.owner = owner;
   }

   public final void run() {
   }
}
