/*
 * Handles the send button. With no gift chosen it shows a tip; otherwise it reports the chosen
 * gift and the typed count, then slides the panel out.
 */
package com.ralnenix.common.liveroom2;

import android.view.View;
import android.widget.Toast;

import com.ralnenix.kalaok.R;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYMessageModel;

final class GiftSendClickListener implements View.OnClickListener {
    final GiftPanelView panel;

    GiftSendClickListener(GiftPanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // currentPage holds the index into gifts of the selected gift, which
        // SelectItemClickListener sets; -1 means nothing is chosen.
        if (panel.currentPage == -1) {
            Toast.makeText(panel.getContext(), R.string.yy_gift_tip, Toast.LENGTH_LONG).show();
        } else {
            if (panel.listener != null && panel.gifts.size() > 0) {
                // parseInt throws NumberFormatException if the count field is empty or is not a
                // whole number.
                panel.listener.onSelect((IYYMessageModel) panel.gifts.get(panel.currentPage), Integer.parseInt(panel.countInput.getText().toString()));
            }
            panel.slideOut();
        }
    }
}
