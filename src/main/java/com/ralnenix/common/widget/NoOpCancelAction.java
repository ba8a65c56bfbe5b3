/*
 * Cancel button for PublishResultCallback's result-2 account prompt; choosing it does nothing
 * further.
 */
package com.ralnenix.common.widget;

/** Does nothing on cancel. */
final class NoOpCancelAction implements com.ralnenix.karaoke.pivot.ConfirmAction {

    final PublishResultCallback parent;

    NoOpCancelAction(PublishResultCallback parent) { this.parent = parent; }

    @Override
    public final void onAction() {}
}
