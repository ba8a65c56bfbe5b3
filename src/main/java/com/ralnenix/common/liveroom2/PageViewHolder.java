/*
 * Tag of one gift page, holding its six cells in gift order; cells past the last gift stay null.
 */
package com.ralnenix.common.liveroom2;

final class PageViewHolder {
    final GiftPanelView panel;
    PageItemViews slot1;
    PageItemViews slot2;
    PageItemViews slot3;
    PageItemViews slot4;
    PageItemViews slot5;
    PageItemViews slot6;

    PageViewHolder(GiftPanelView panel) {
        this.panel = panel;
    }
}
