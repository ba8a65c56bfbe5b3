/*
 * Reports a click on a user card's bottom panel to the card's listener as onPanelClick, doing
 * nothing without a listener.
 */
package com.ralnenix.common.liveroom;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
    final LiveUserCard card;

    PanelClickListener(LiveUserCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View param) {
        if (this.card.listener != null) {
            this.card.listener.onPanelClick();
        }
    }
}
