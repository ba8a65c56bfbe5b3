/*
 * Holds the name, rank, image and price views of one gift cell on a gift pager page, so the cell
 * can be refreshed when its page is reused.
 */
package com.ralnenix.common.liveroom2;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;

public final class PageItemViews {
    final GiftPanelView panel;
    LabelView2 nameView;
    ContainerView rankView;
    ImageBox avatarView;
    LabelView2 priceView;

    public PageItemViews(GiftPanelView panel) {
        this.panel = panel;
    }
}
