/*
 * Empty confirm action tied to a FlowerDialog; running it changes no state.
 */
package com.ralnenix.common.widget;

/** Does nothing. */
final class NoOpAction implements com.ralnenix.karaoke.pivot.ConfirmAction {

    final FlowerDialog owner;

    NoOpAction(FlowerDialog owner) { this.owner = owner; }

    @Override
    public final void onAction() {}
}
