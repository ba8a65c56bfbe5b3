/*
 * Hides the play screen's controls when a message with what 1 arrives; the fragment posts it 5000
 * ms after showing controls and removes it on hide.
 */
package com.ralnenix.common.play.karaoke;

import android.os.Handler;
import android.os.Message;

final
class ControlHideHandler extends Handler {
    final KaraokePlayFragment3 owner;

    ControlHideHandler(KaraokePlayFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            owner.hideControls();
        }
    }
}
