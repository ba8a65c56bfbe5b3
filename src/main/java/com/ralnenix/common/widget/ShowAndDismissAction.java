/*
 * Shows the titleBar, sends the flowers, then dismisses the dialog; PublishResultCallback
 * dismisses that titleBar when the reply or an error arrives.
 */
package com.ralnenix.common.widget;

/** Sends the flowers and closes the dialog. */
final class ShowAndDismissAction implements com.ralnenix.karaoke.pivot.ConfirmAction {

    final FlowerDialog owner;

    ShowAndDismissAction(FlowerDialog owner) { this.owner = owner; }

    @Override
    public final void onAction() {
        owner.titleBar.show();
        owner.sendFlower();
        owner.dismiss();
    }
}
