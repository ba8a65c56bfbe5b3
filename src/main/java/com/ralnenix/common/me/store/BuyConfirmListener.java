/*
 * Confirm action for the emoji purchase dialog; on confirm it asks the detail fragment to buy the
 * emoji currently held in emojiModel.
 */
package com.ralnenix.common.me.store;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class BuyConfirmListener implements ConfirmAction {
    final EmojiBuyPanel parent;

    BuyConfirmListener(EmojiBuyPanel parent) {
        this.parent = parent;
    }

    @Override
    public void onAction() {
        parent.fragment.buyEmoji(parent.fragment.emojiModel.getId());
    }
}
