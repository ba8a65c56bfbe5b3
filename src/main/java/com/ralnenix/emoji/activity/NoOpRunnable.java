package com.ralnenix.emoji.activity;

/**
 * Runnable bound to a VoiceRecordView whose run does nothing.
 */
final class NoOpRunnable implements Runnable {
   final VoiceRecordView owner;

   NoOpRunnable(VoiceRecordView owner) {
      this.owner = owner;
   }

   public final void run() {
   }
}
