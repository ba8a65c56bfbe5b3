/*
 * Confirm action that, when onAction runs, reads the int money from the stored JSON and starts a
 * payment for that amount on the recharge fragment.
 */
package com.ralnenix.common.liveroom2;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class MoneyPayCallback implements ConfirmAction {
    MoneyPayCallback(RechargeListFragment listFragment, JsonWrapper jsonWrapper) {
        owner = listFragment;
        transaction = jsonWrapper;
    }

    final RechargeListFragment owner;

    final JsonWrapper transaction;

    @Override
    public final void onAction() {
        owner.startPayment(transaction.getInt("money"));
    }
}
