/*
 * Callbacks for vocal and accompaniment volume changes made in EffectDialog.
 */
package com.ralnenix.common.work.effect;

public interface VolumeListener {
	
	void onVocalVolumeChanged(int volume);
	void onAccompVolumeChanged(int volume);
	
}
