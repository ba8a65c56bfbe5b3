/*
 * Second button for PublishResultCallback's result -301 phone check prompt; running it does
 * nothing further.
 */
package com.ralnenix.common.widget;

/** Does nothing on cancel. */
final class NoOpDismissAction implements com.ralnenix.karaoke.pivot.ConfirmAction {

    final PublishResultCallback parent;

    NoOpDismissAction(PublishResultCallback parent) { this.parent = parent; }

    @Override
    public final void onAction() {}
}
