/*
 * Runs 1.5 seconds after a banner's flash ends. It hides that banner, then, under the queue's
 * lock, takes the oldest pending combo, if there is one, and shows it.
 */
package com.ralnenix.common.liveroom2;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYComboBcModel;

final class ComboNextRunnable implements Runnable {
    final ComboHideListener parent;

    ComboNextRunnable(ComboHideListener comboHideListener) {
        this.parent = comboHideListener;
    }

    @Override
    public final void run() {
        this.parent.item.setVisible(false);
        // showCombo locks the same object again; Java monitors are reentrant, so the nested lock
        // does not block.
        synchronized (this.parent.item.owner.queueLock) {
            if (this.parent.item.owner.pendingQueue.size() <= 0) {
                return;
            }
            IYYComboBcModel comboBcModel = (IYYComboBcModel) this.parent.item.owner.pendingQueue.get(0);
            this.parent.item.owner.pendingQueue.remove(0);
            this.parent.item.owner.showCombo(comboBcModel);
        }
    }
}
