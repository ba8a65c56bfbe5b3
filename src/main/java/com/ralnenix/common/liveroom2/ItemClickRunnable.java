package com.ralnenix.common.liveroom2;

import android.view.View;

public final class ItemClickRunnable implements Runnable {
    final YYMenuView owner;
    View view;

    public ItemClickRunnable(YYMenuView menuView, View auditoryTagView) {
        this.owner = menuView;
        this.view = auditoryTagView;
    }

    @Override
    public final void run() {
        owner.menuButton.setClickable(true);
        YYMenuView.access$1600(owner);
        if (view.getTag() != null) {
            int position = ((Integer) view.getTag()).intValue();
            if (owner.onItemClickListener != null && position < owner.menuItems.length) {
                OnItemClickListener listener = owner.onItemClickListener;
                listener.onItemClick(position);
            }
        }
    }
}
