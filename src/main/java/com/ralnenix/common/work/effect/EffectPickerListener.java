package com.ralnenix.common.work.effect;

/**
 * What the portrait play screen hears from its effect picker: the two volumes, the panel closing,
 * back, and a play/pause request.
 */
public interface EffectPickerListener extends VolumeListener {
    void onPanelClosed();

    void onBackRequested();

    void onPlayStateChanged(boolean play);
}
