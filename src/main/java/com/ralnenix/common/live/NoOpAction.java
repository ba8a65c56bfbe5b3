/*
 * ConfirmAction whose onAction does nothing; it only keeps the TicketPriceDialogListener it was
 * built with.
 */
package com.ralnenix.common.live;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class NoOpAction implements ConfirmAction {
    final TicketPriceDialogListener parent;

    NoOpAction(TicketPriceDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAction() {
    }
}
