/*
 * Completes a tap in the gift panel. It makes the panel root clickable again and closes the
 * dialog. When the tapped view carries an Integer tag below giftNames.length, it reports that
 * position to the listener.
 */
package com.ralnenix.common.liveroom2;

import android.view.View;

public final class ItemClickRunnable implements Runnable {
    final GiftPanelDialog owner;
    View view;

    public ItemClickRunnable(GiftPanelDialog menuView, View auditoryTagView) {
        this.owner = menuView;
        this.view = auditoryTagView;
    }

    @Override
    public final void run() {
        owner.root.setClickable(true);
        owner.dismissImmediately();
        if (view.getTag() != null) {
            int position = ((Integer) view.getTag()).intValue();
            if (owner.listener != null && position < owner.giftNames.length) {
                OnItemClickListener listener = owner.listener;
                listener.onItemClick(position);
            }
        }
    }
}
