/*
 * Passes a tap on the gift panel's close control to the panel's listener, and does nothing when no
 * listener is set.
 */
package com.ralnenix.common.liveroom2;

import android.view.View;

final class GiftCloseClickListener implements View.OnClickListener {
    final GiftPanelView panel;

    GiftCloseClickListener(GiftPanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (panel.listener != null) {
            panel.listener.onClose();
        }
    }
}
