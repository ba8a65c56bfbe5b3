/*
 * Passes each new progress value of the bar to AppUtils.setVolume with the owning fragment's
 * activity; starting a drag does nothing.
 */
package com.ralnenix.common.work;

import com.ralnenix.common.widget.HorizontalSeekBar;
import com.ralnenix.common.widget.SeekBarListener2;
import com.ralnenix.karaoke.utils.AppUtils;

final class VolumeSeekListener implements SeekBarListener2 {
    final WorkFragment owner;
    VolumeSeekListener(WorkFragment owner) { this.owner = owner; }
    @Override
    public final void onSeekChanged(HorizontalSeekBar bar, int progress) {
        AppUtils.setVolume(owner.getActivity(), progress);
    }
    @Override
    public final void onSeekStarted() {}
}
