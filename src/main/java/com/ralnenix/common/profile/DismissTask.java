/*
 * Delayed second step of the dialog's animated dismiss: it re-enables clicks on the content panel,
 * then closes the dialog only if it is still showing.
 */
package com.ralnenix.common.profile;

final class DismissTask implements Runnable {
   DismissTask(VerifyPromptDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      this.dialog.contentPanel.setClickable(true);
      if(this.dialog.isShowing()) {
         this.dialog.dismissNow();
      }

   }

   final VerifyPromptDialog dialog;
}
