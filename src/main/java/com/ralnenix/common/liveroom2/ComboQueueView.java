/*
 * Shows gift combos in two stacked banner slots and queues the overflow. enqueue shows a combo at
 * once while a slot is free and otherwise adds it to pendingQueue. ComboNextRunnable drains the
 * queue one entry per finished banner, and queueLock guards the queue and the slot choice.
 */
package com.ralnenix.common.liveroom2;

import android.content.Context;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYComboBcModel;

import java.util.ArrayList;

public final class ComboQueueView extends ContainerView {
    ArrayList pendingQueue;
    ComboItemView[] items;
    Object queueLock;

    public ComboQueueView(Context context) {
        super(context);
        queueLock = new Object();
        pendingQueue = new ArrayList();
        items = new ComboItemView[2];
        items[0] = new ComboItemView(this, getContext());
        items[0].setLayout(0, 0, 1080, 150);
        // 8 is View.GONE, so both slots start hidden and free.
        items[0].setVisibility(8);
        addChild((ListBindable) items[0]);
        items[1] = new ComboItemView(this, getContext());
        items[1].setLayout(0, 150, 1080, 150);
        items[1].setVisibility(8);
        addChild((ListBindable) items[1]);
    }

    public final void showCombo(final IYYComboBcModel model) {
        synchronized (queueLock) {
            if (items != null) {
                // The other slot is set to the second row, and playEnter moves the new banner to
                // the top row, so the newest combo sits on top.
                if (items[1].isVisible()) {
                    items[1].setLayout(0, 150, 1080, 150);

                    items[0].bindModel(model);
                    items[0].playEnter();
                } else {
                    items[0].setLayout(0, 150, 1080, 150);

                    items[1].bindModel(model);
                    items[1].playEnter();
                }
            }
        }
    }

    public final void enqueue(final IYYComboBcModel model) {
        if (items == null) return;
        // This simplifies to both slots being visible: with only items[0] visible it is false, and
        // the combo is shown straight away.
        if ((items[0].isVisible() || items[1].isVisible()) && (!items[0].isVisible() || items[1].isVisible()) && (!items[1].isVisible() || items[0].isVisible())) {
            synchronized (queueLock) {
                pendingQueue.add(model);
            }
        } else {
            showCombo(model);
        }
    }
}
