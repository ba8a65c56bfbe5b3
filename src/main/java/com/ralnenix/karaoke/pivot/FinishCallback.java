package com.ralnenix.karaoke.pivot;

// Cancel action that finishes the activity owning the receiver.
final class FinishCallback implements ConfirmAction {
  final BaseActivityReceiver receiver;

  FinishCallback(BaseActivityReceiver receiver) {
    this.receiver = receiver;
  }

  /**
   * Used as the cancel action for flag 2, so declining closes the screen.
   */
  @Override
  public final void onAction() {
    receiver.activity.finish();
  }
}
