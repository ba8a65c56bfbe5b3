/*
 * Cancel action for the broadcast dialog that leaves everything as it is.
 */
package com.ralnenix.karaoke.pivot;

// Cancel action that does nothing.
final class NoopCallback implements ConfirmAction {
  final BaseActivityReceiver receiver;

  NoopCallback(BaseActivityReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public final void onAction() {
  }
}
