/*
 * Callback from SoundEffectPanel: onEffectSelected receives a chosen effect index, and
 * onCustomEffect is called for a custom slot that has no saved preset.
 */
package com.ralnenix.common.work;

public interface EffectSelectListener {
    void onCustomEffect();

    void onEffectSelected(int effectIndex);
}
