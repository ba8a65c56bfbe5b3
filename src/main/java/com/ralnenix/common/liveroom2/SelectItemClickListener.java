/*
 * Selects the gift at a fixed index when its cell is tapped. That gift is flagged selected and all
 * others are cleared, the index is stored as the panel's currentPage, and the pager is refreshed
 * so every page rebinds with the new flags.
 */
package com.ralnenix.common.liveroom2;

import android.view.View;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYMessageModel;

final class SelectItemClickListener implements View.OnClickListener {
    final GiftPanelView panel;
    final int position;

    SelectItemClickListener(GiftPanelView panel, int position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        for (int i = 0; i < panel.gifts.size(); i++) {
            IYYMessageModel g = (IYYMessageModel) panel.gifts.get(i);
            if (i == position) {
                panel.currentPage = position;
                g.setSelected(true);
            } else {
                g.setSelected(false);
            }
        }
        panel.adapter.notifyDataSetChanged();
    }
}
