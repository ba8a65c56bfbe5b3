/*
 * Confirm choice of the recharge prompt that PurchaseCallback shows when a purchase returns result
 * 2; it opens MyAccountActivity from the emoji detail fragment's activity.
 */
package com.ralnenix.common.me.store;

import com.ralnenix.common.profile.MyAccountActivity;
import com.ralnenix.karaoke.pivot.ConfirmAction;

final class GoRechargeListener implements ConfirmAction {
    final PurchaseCallback parent;

    GoRechargeListener(PurchaseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAction() {
        MyAccountActivity.start(parent.fragment.getActivity());
    }
}
