package com.ralnenix.common.play.karaoke;

import com.ralnenix.common.widget.OnValueChangedListener;

final class KeyShiftListener implements OnValueChangedListener {
    final KaraokePlayFragment owner;

    KeyShiftListener(KaraokePlayFragment fragment) {
        owner = fragment;
    }


    // 通知移调引擎移调
    @Override
    public final void onValueChanged(int semitones) {
        // The semitone value is passed through unchanged as the controller's key shift.
        owner.controller.setVolume(semitones);
    }
}
