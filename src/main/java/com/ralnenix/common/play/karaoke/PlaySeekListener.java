/*
 * Attached to the dialog opened by menu item 1; passes each value it reports straight to the
 * player's setVolume, unscaled.
 */
package com.ralnenix.common.play.karaoke;

import com.ralnenix.common.widget.OnValueChangedListener;

final
class PlaySeekListener implements OnValueChangedListener {
    final KaraokePlayFragment3 owner;

    PlaySeekListener(KaraokePlayFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(int value) {
        owner.controller.setVolume(value);
    }
}
