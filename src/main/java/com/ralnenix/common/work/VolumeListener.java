/*
 * Receives new vocal and accompaniment levels whenever a MixerPanel slider moves.
 */
package com.ralnenix.common.work;

public interface VolumeListener{
	void onVocalVolumeChanged(int value);
	void onAccompVolumeChanged(int value);
}
