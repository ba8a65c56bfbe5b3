/*
 * Forwards a click on a user card's avatar to the card's action listener with the card's current
 * user id, and does nothing when no listener is set.
 */
package com.ralnenix.common.liveroom;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {
    final LiveUserCard card;

    AvatarClickListener(LiveUserCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View param) {
        if (this.card.listener != null) {
            this.card.listener.onUserSelected(this.card.userId);
        }
    }
}
