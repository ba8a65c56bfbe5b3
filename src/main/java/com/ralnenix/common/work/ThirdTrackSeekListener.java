/*
 * Copies the dragged value onto the panel's reverb gap slider. It then marks the panel both dirty
 * and modified and asks the panel to preview the current effect.
 */
package com.ralnenix.common.work;

import com.ralnenix.common.widget.HorizontalSeekBar;
import com.ralnenix.common.widget.SeekBarListener2;

final class ThirdTrackSeekListener implements SeekBarListener2 {
    final EffectSettingsPanel owner;
    ThirdTrackSeekListener(EffectSettingsPanel owner) { this.owner = owner; }
    @Override
    public final void onSeekStarted() {}
    @Override
    public final void onSeekChanged(HorizontalSeekBar bar, int progress) {
        owner.reverbGapSlider.seekBar.setProgress(progress);
        // shown value is offset from the raw progress
        owner.reverbGapSlider.setValueText(String.valueOf(progress * 10 + 200));
        owner.dirty = true;
        owner.modified = true;
        EffectSettingsPanel.previewCurrentEffect(owner);
    }
}
