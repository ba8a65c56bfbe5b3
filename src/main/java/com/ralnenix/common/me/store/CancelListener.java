/*
 * Cancel choice of the recharge prompt that PurchaseCallback shows when a purchase returns result
 * 2; onAction is empty, so cancelling starts no further work.
 */
package com.ralnenix.common.me.store;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class CancelListener implements ConfirmAction {
    final PurchaseCallback parent;

    CancelListener(PurchaseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAction() {

    }
}
