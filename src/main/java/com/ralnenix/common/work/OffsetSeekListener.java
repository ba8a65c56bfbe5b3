/*
 * Turns drags on the fragment's music volume bar into a key offset, and pauses the karaoke
 * controller when a drag starts while playback is not stopped.
 */
package com.ralnenix.common.work;

import com.ralnenix.common.widget.HorizontalSeekBar;
import com.ralnenix.common.widget.SeekBarListener2;

final class OffsetSeekListener implements SeekBarListener2 {
    final WorkFragment owner;
    OffsetSeekListener(WorkFragment owner) { this.owner = owner; }
    @Override
    public final void onSeekChanged(HorizontalSeekBar bar, int progress) {
        // progress 0..1000 maps to an offset of -500..500 in steps of 10
        int offset = ((progress - 500) / 10) * 10;
        owner.musicVolumeBar.setSeekProgress(offset + 500);
        owner.keyOffset = offset;
        owner.showKeyChange(owner.keyOffset);
    }
    @Override
    public final void onSeekStarted() {
        if (owner.playState != 0 && owner.karaokeController != null) owner.karaokeController.pause();
    }
}
