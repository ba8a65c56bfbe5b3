/*
 * Forwards a click on a user card's camera-switch icon to the card's listener, which must be set
 * before any click.
 */
package com.ralnenix.common.liveroom;

import android.view.View;

final class CameraSwitchClickListener implements View.OnClickListener {
    final LiveUserCard card;

    CameraSwitchClickListener(LiveUserCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        card.listener.onCameraSwitch();
    }
}
