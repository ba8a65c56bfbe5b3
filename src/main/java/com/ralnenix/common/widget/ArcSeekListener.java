/*
 * Turns offsets reported by SliderBar's arc into SliderBar's value, refreshes its label and marks
 * it changed.
 */
package com.ralnenix.common.widget;

final class ArcSeekListener implements OffsetListener {
    final SliderBar owner;
    final String suffix;

    ArcSeekListener(SliderBar owner, String suffix) {
        this.owner = owner;
        this.suffix = suffix;
    }

    @Override
    public final void onOffsetChanged(float offset) {
        // Offset 80 maps to minValue and every 200 offset units span the whole range, truncated to
        // an int; e.g. min 0, max 100, offset 180 gives 50.
        owner.value = (int) ((offset - 80.0F) * (float) (owner.maxValue - owner.minValue) / 200.0F) + owner.minValue;
        if (owner.decimal) {
            owner.valueText.setText4(String.valueOf((float) owner.value / 10.0F) + this.suffix);
        } else {
            owner.valueText.setText4(String.valueOf(owner.value) + this.suffix);
        }

        // Read through SliderBar.isChanged and reset by clearChanged.
        owner.changed = true;
    }
}
