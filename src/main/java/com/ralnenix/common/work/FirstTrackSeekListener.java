/*
 * Copies the dragged value onto the panel's mix density slider and shows the raw progress as its
 * number. It then marks the panel both dirty and modified and asks the panel to preview the
 * current effect.
 */
package com.ralnenix.common.work;

import com.ralnenix.common.widget.HorizontalSeekBar;
import com.ralnenix.common.widget.SeekBarListener2;

final class FirstTrackSeekListener implements SeekBarListener2 {
    final EffectSettingsPanel owner;
    FirstTrackSeekListener(EffectSettingsPanel owner) { this.owner = owner; }
    @Override
    public final void onSeekStarted() {}
    @Override
    public final void onSeekChanged(HorizontalSeekBar bar, int progress) {
        owner.mixDensitySlider.seekBar.setProgress(progress);
        owner.mixDensitySlider.setValueText(String.valueOf(progress));
        owner.dirty = true;
        owner.modified = true;
        EffectSettingsPanel.previewCurrentEffect(owner);
    }
}
