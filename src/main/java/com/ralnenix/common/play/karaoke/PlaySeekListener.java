package com.ralnenix.common.play.karaoke;

import com.ralnenix.common.widget.OnValueChangedListener;

final
class PlaySeekListener implements OnValueChangedListener {
    final KaraokePlayFragment3 owner;

    PlaySeekListener(KaraokePlayFragment3 fragment3) {
        this.owner = fragment3;
    }

    @Override
    public void onValueChanged(int value) {
        owner.controller.setVolume(value);
    }
}
